/*
 * Passes a zero inset to DividerItemDecoration, so the line spans the full width between the
 * list's left and right padding.
 */
package com.king.jinduoduo.widget;

/**
 * Full-width divider of the given height and colour under each row.
 */
public class ColorDividerDecoration extends DividerItemDecoration {

    public ColorDividerDecoration(int height, int color) {
        super(height, color, 0);
    }
}
