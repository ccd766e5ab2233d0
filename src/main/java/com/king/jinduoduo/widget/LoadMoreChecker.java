package com.king.jinduoduo.widget;

import android.content.Context;

import app.cell.StateCell;
import app.util.DensityUtil;

/**
 * Decides whether a list may ask for its next page.
 */
public class LoadMoreChecker {

    private LoadMoreChecker() {
    }

    public static int dpToPx(Context context, int dp) {
        return DensityUtil.dp2px(context, dp);
    }

    /**
     * False while the adapter shows its no-more, empty, error or load-more row.
     */
    public static boolean canLoadMore(StateCell adapter) {
        return adapter != null && !adapter.isNoMoreShown() && !adapter.isEmptyShown()
                && !adapter.isErrorShown() && !adapter.isLoadMoreShown();
    }
}
