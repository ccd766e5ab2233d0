/*
 * Grid layout manager subclass that adds no behaviour.
 */
package com.king.jinduoduo.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The grid layout used by the picked-media grids.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Forwards all four arguments unchanged, so spans, orientation and direction behave exactly as
     * in GridLayoutManager.
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
