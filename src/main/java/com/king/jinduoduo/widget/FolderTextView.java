/*
 * TextView that limits its lines only after setFoldLine is called; a click removes the limit and
 * the ellipsis, and nothing folds it again.
 */
package com.king.jinduoduo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that folds its text past a number of lines; a tap unfolds it.
 */
public class FolderTextView extends TextView {

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting a click listener also makes the view clickable, so taps reach unfold.
        setOnClickListener(v -> unfold());
    }

    /**
     * Folds the text to the given number of lines, ending it with an ellipsis.
     */
    public void setFoldLine(int foldLine) {
        setMaxLines(foldLine);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    private void unfold() {
        // Integer.MAX_VALUE lifts the line cap, letting the view grow to its full text height.
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
    }
}
