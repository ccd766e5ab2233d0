/*
 * Gives every subclass screen a shared frame. A vertical LinearLayout replaces the window's
 * content view and holds the activity_base layout with its Navigation bar, followed by whatever
 * the subclass passes to setContentView. onCreate builds this frame and wires the navigation click
 * to onNavBack, so subclasses must call super.onCreate before setting their content. Touches that
 * reach the activity go to a GestureDetector, which finishes the screen on a quick rightward swipe
 * that begins near the left edge.
 */
package com.king.jinduoduo.config;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.king.jinduoduo.R;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";
    private Navigation navigation;
    private GestureDetector gestureDetector;

    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initGestureDetector has to run before any touch arrives, since onTouchEvent uses
        // gestureDetector without a null check. inflateBaseLayout must come before
        // findViewById(R.id.nav) because the nav view comes from activity_base.
        initGestureDetector();
        inflateBaseLayout(R.layout.activity_base);
        navigation = findViewById(R.id.nav);
        navigation.setNavOnClickListener(new Navigation.OnNavClickListener() {
            @Override
            public void onNavClick(View view) {
                onNavBack();
            }
        });
    }

    protected Navigation getNavigation() {
        return navigation;
    }

    private void initGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // The starting x must lie within the first 100 pixels. Example: a touch down
                    // at x 40 and up at x 340, with a vertical move of 50 and velocityX 1200,
                    // closes the screen; the same swipe starting at x 150 is ignored.
                    if (e2 != null && e1 != null && (e2.getX() - e1.getX() > 0
                            && e1.getX() >= 0 && e1.getX() <= 100
                            && Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())
                            && Math.abs(velocityX) > 500)) {
                        // 当手指从左往右滑，并且水平滑动距离大于竖直滑动距离，滑动速度大于500，关闭当前界面
                        finish();
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only events not consumed by child views reach here; the return value is whatever the
        // detector reports.
        return gestureDetector.onTouchEvent(event);
    }


    /**
     * Subclasses override this to change what the navigation click does.
     */
    protected void onNavBack() {
        finish();
    }


    public void setTitleText(String title) {
        navigation.setTitle(title);
    }

    public void setNavViews(View left, View center, View right) {
        navigation.setNavLeft(left);
        navigation.setNavCenter(center);
        navigation.setNavRight(right);
    }

    private void inflateBaseLayout(int layoutResID) {
        ViewGroup contentFrameLayout = findViewById(android.R.id.content);
        // Clears the window's content frame first so the vertical container becomes its only
        // child.
        contentFrameLayout.removeAllViews();
        contentLayout = new LinearLayout(this);

        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentFrameLayout.addView(contentLayout);
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        contentLayout.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Pages are attached inside contentLayout, below activity_base, instead of replacing the
        // frame; contentLayout exists only after onCreate has run.
        LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
    }

    @Override
    public void setContentView(View view) {
        contentLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.addView(view, params);
    }

}
