/*
 * A cell reports its view type, creates and binds its holder, and releases resources.
 */
package app.cell;

import android.view.ViewGroup;

public interface CellDelegate {
    int getViewType();

    CellViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(CellViewHolder holder, int position);

    void recycle();
}
