/*
 * Adds four state rows (empty, error, load-more and no-more) to the cell list, each one a single
 * cell instance held in a field. Error and empty pages clear the whole list or cut it from a given
 * position, while load-more and no-more keep the content rows. Either way every other state row is
 * removed before the chosen one is appended at the end, and hide methods take it out again.
 * Boolean flags record which state was last shown and back the is…Shown getters.
 */
package app.cell;

import android.view.View;

import app.cell.state.EmptyStateCell;
import app.cell.state.ErrorStateCell;
import app.cell.state.LoadMoreCell;
import app.cell.state.NoMoreCell;

import app.util.DensityUtil;

public class StateCell extends CellAdapter {

    @Override
    protected void bindContent(CellViewHolder holder, int position) {

    }

    private boolean loadMoreShown = false;
    private boolean errorShown = false;
    private boolean emptyShown = false;
    private boolean noMoreShown = false;

    private EmptyStateCell emptyCell = new EmptyStateCell(null);
    private ErrorStateCell errorCell = new ErrorStateCell(null);
    private LoadMoreCell loadMoreCell = new LoadMoreCell(null);
    private NoMoreCell noMoreCell = new NoMoreCell(null);

    /**
     * Content cells must use other view types, since createCellViewHolder builds a holder from the
     * first cell whose type matches.
     */
    public static final int TYPE_ERROR = Integer.MAX_VALUE - 1;
    public static final int TYPE_EMPTY = Integer.MAX_VALUE - 2;
    public static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 3;
    public static final int TYPE_NO_MORE = Integer.MAX_VALUE - 4;

    /**
     * 显示默认的错误提示页面
     */
    public void showErrorState() {
        // 清空view
        recycle();

        // Set after recycle, which clears every flag; the row keeps errorCell's last view and
        // height, and with no view the default layout is inflated if a new holder is made.
        errorShown = true;
        addCell(errorCell);
    }

    /**
     * 从指定位置起显示错误提示页面
     */
    public void showErrorState(int pos) {
        // Height 0 means no fixed height, so the row's layout params stay MATCH_PARENT.
        showErrorStateAt(pos, 0);
    }

    public void showErrorStateAt(int pos, int height) {
        showErrorStateAt(pos, height, null);
    }

    public void showErrorStateAt(int pos, int height, View errorView) {
        // 清空view
        if (pos < 0 || pos > cells.size()) return;
        // Example: with 6 rows and pos 2, rows 2 to 5 are removed, and pos equal to the size
        // removes nothing; removeStateCells then drops any state row still left.
        removeCells(pos, cells.size() - pos);
        removeStateCells();

        errorShown = true;

        if (errorView != null) {
            this.errorCell.setStateView(errorView);
        }
        // 设置错误页面的高度
        errorCell.setHeight(height);
        addCell(errorCell);
    }

    /**
     * 替换错误页面的view
     * @param errorView
     */
    public void setErrorView(View errorView) {
        setErrorView(errorView, 0);
    }

    /**
     * 替换错误页的view，并设置高度
     * @param errorView cell的view
     * @param height cell的高度
     */
    public void setErrorView(View errorView, int height) {
        // Falls back to the plain error page, which keeps errorCell's current view and height.
        if (errorView == null) {
            showErrorState();
            return;
        }
        // 清空view
        recycle();

        errorShown = true;
        errorCell.setHeight(height);
        errorCell.setStateView(errorView);
        addCell(errorCell);
    }

    /**
     * 移除错误页面
     */
    public void hideErrorState() {
        if (cells.contains(errorCell)) {
            removeCell(errorCell);
            errorShown = false;
        }
    }

    /**
     * 显示加载更多
     */
    public void showLoadMore() {
        if (cells.contains(loadMoreCell)) {
            return;
        }
        // This drops any empty, error or no-more row and clears all four flags, so loadMoreShown
        // has to be set after it.
        removeStateCells();
        addCell(loadMoreCell);
        loadMoreShown = true;
    }

    /**
     * 显示没有更多
     */
    public void showNoMore() {
        if (cells.contains(noMoreCell)) {
            return;
        }
        // Same order as showLoadMore: the flag is set after removeStateCells clears it.
        removeStateCells();
        addCell(noMoreCell);
        noMoreShown = true;
    }

    /**
     * 移除没有更多
     */
    public void hideNoMore() {
        if (cells.contains(noMoreCell)) {
            removeCell(noMoreCell);
            noMoreShown = false;
        }
    }

    /**
     * 替换加载更多view
     * @param loadMoreView cell的view
     */
    public void setLoadMoreView(View loadMoreView) {
        setLoadMoreView(loadMoreView, 0);
    }

    /**
     * 替换加载更多页的view，并设置高度
     * @param loadMoreView cell的view
     * @param height cell的高度
     */
    public void setLoadMoreView(View loadMoreView, int height) {
        if (loadMoreView == null) {
            return;
        }
        removeStateCells();
        // Height 0 selects LOAD_MORE_HEIGHT, 80 dp converted to pixels with the view's context;
        // other values are taken as pixels.
        if (height == 0) {
            loadMoreCell.setHeight(DensityUtil.dp2px(loadMoreView.getContext(), LoadMoreCell.LOAD_MORE_HEIGHT));
        } else {
            loadMoreCell.setHeight(height);
        }
        loadMoreCell.setStateView(loadMoreView);
        // Unlike showLoadMore there is no presence check, but removeStateCells has just taken the
        // row out, so it is added once.
        loadMoreShown = true;
        addCell(loadMoreCell);
    }

    /**
     * 移除加载更多页
     */
    public void hideLoadMore() {
        if (cells.contains(loadMoreCell)) {
            removeCell(loadMoreCell);
            loadMoreShown = false;
        }
    }

    /**
     * Reports the flag, not the list: it stays true if the row is removed through removeCell
     * instead of hideLoadMore.
     */
    public boolean isLoadMoreShown() {
        return loadMoreShown;
    }

    /**
     * 从指定位置起显示默认的空页面
     */
    public void showEmptyState(int pos) {
        showEmptyStateAt(pos, 0);
    }

    public void showEmptyStateAt(int pos, int height) {
        showEmptyStateAt(pos, height, null);
    }

    public void showEmptyStateAt(int pos, int height, View emptyView) {
        // 清空view
        if (pos < 0 || pos > cells.size()) return;
        removeCells(pos, cells.size() - pos);
        removeStateCells();

        emptyShown = true;

        if (emptyView != null) {
            this.emptyCell.setStateView(emptyView);
        }
        // 设置空页面的高度
        emptyCell.setHeight(height);
        addCell(emptyCell);
    }

    /**
     * 替换空页面的view
     * @param emptyView empty的view
     */
    public void setEmptyView(View emptyView) {
        setEmptyView(emptyView, 0);
    }

    /**
     * 替换空页面的view，并设置高度
     * @param emptyView empty的view
     * @param height empty的高度
     */
    public void setEmptyView(View emptyView, int height) {
        if (emptyView == null) {
            showEmptyState();
            return;
        }
        // 清空view
        recycle();

        emptyShown = true;
        emptyCell.setHeight(height);
        emptyCell.setStateView(emptyView);
        addCell(emptyCell);
    }

    /**
     * 显示空页面
     */
    public void showEmptyState() {
        // Clears every row and flag, so the empty page ends up the only row.
        recycle();

        emptyShown = true;
        addCell(emptyCell);
    }

    /**
     * 移除空页面
     */
    public void hideEmptyState() {
        if (cells.contains(emptyCell)) {
            removeCell(emptyCell);
            emptyShown = false;
        }
    }

    public boolean isEmptyShown() {
        return emptyShown;
    }

    public boolean isErrorShown() {
        return errorShown;
    }

    public boolean isNoMoreShown() {
        return noMoreShown;
    }

    /**
     * Takes state rows out of the list, notifying each removal, and clears every shown flag, since
     * no state row is left.
     */
    private void removeStateCells() {
        if (cells.contains(emptyCell)) {
            removeCell(emptyCell);
        }

        if (cells.contains(errorCell)) {
            removeCell(errorCell);
        }

        if (cells.contains(loadMoreCell)) {
            removeCell(loadMoreCell);
        }

        if (cells.contains(noMoreCell)) {
            removeCell(noMoreCell);
        }
        errorShown = emptyShown = loadMoreShown = noMoreShown = false;
    }

    /**
     * 清空列表
     */
    @Override
    public void recycle() {
        // All flags go false because super.recycle removes every row, state rows included.
        errorShown = false;
        emptyShown = false;
        loadMoreShown = false;
        noMoreShown = false;

        super.recycle();
    }
}
