/*
 * Horizontal bar built in code from three FrameLayout slots, each padded 12 dp on both sides. The
 * left slot starts with a white "返回" text, the middle one with a centred title, and the right one
 * is empty. setNavLeft, setNavCenter and setNavRight swap a slot's content, and one listener
 * receives clicks on the left slot. The only constructor takes an AttributeSet, which is the form
 * used when the bar is inflated from XML.
 */
package com.king.jinduoduo.config;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Navigation bar: a back slot at the left, the title in the middle and an empty slot at the right.
 */
public class Navigation extends LinearLayout {
    private FrameLayout leftLayout;
    private FrameLayout centerLayout;
    private FrameLayout rightLayout;
    private TextView titleView;
    /**
     * Null until setNavOnClickListener is called, so clicks before that are ignored.
     */
    private OnNavClickListener navClickListener;

    public Navigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftLayout = addSlot(0);
        centerLayout = addSlot(1);
        // Weights split the width: the left and right slots take their content's width, and the
        // centre slot takes whatever width the side slots leave.
        rightLayout = addSlot(0);

        TextView back = createText("返回");
        leftLayout.addView(back);
        // The whole left slot is the back button, so a view set later with setNavLeft keeps it.
        leftLayout.setOnClickListener(v -> {
            if (navClickListener != null) {
                navClickListener.onNavClick(v);
            }
        });
        titleView = createText("");
        titleView.setGravity(Gravity.CENTER);
        centerLayout.addView(titleView);
    }

    private FrameLayout addSlot(float weight) {
        FrameLayout slot = new FrameLayout(getContext());
        // 12 dp in pixels, truncated: at density 2.75 it is 33 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        slot.setPadding(padding, 0, padding, 0);
        // With a positive weight, a zero width lets the weight size the slot; with weight 0 the
        // slot stays at wrap_content.
        addView(slot, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, weight));
        return slot;
    }

    private TextView createText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // The text fills its slot, so CENTER_VERTICAL centres it within the bar's height.
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setNavOnClickListener(OnNavClickListener listener) {
        this.navClickListener = listener;
    }

    public void setTitle(String title) {
        // This writes only to the built-in title view, so once setNavCenter has replaced that view
        // the new text is not shown.
        titleView.setText(title);
    }

    public void setNavLeft(View view) {
        replace(leftLayout, view);
    }

    public void setNavCenter(View view) {
        replace(centerLayout, view);
    }

    public void setNavRight(View view) {
        replace(rightLayout, view);
    }

    /**
     * A null view keeps what the slot holds.
     */
    private void replace(FrameLayout slot, View view) {
        if (view == null) {
            return;
        }
        // Clearing first keeps one child per slot; the left slot's click handler survives because
        // it belongs to the slot, not to the child.
        slot.removeAllViews();
        slot.addView(view);
    }

    public interface OnNavClickListener {
        void onNavClick(View view);
    }
}
