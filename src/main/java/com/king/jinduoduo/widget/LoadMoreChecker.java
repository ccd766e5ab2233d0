/*
 * Gate checked before requesting another page, based on which state row the StateCell is currently
 * showing.
 */
package com.king.jinduoduo.widget;

import app.cell.StateCell;

/**
 * Decides whether a list may ask for its next page.
 */
public class LoadMoreChecker {

    private LoadMoreChecker() {
    }

    /**
     * False while the adapter shows its no-more, empty, error or load-more row.
     */
    public static boolean canLoadMore(StateCell adapter) {
        // A null adapter gives false, so no page is requested before the list has an adapter.
        return adapter != null && !adapter.isNoMoreShown() && !adapter.isEmptyShown()
                && !adapter.isErrorShown() && !adapter.isLoadMoreShown();
    }
}
