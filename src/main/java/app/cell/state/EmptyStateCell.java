package app.cell.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.king.jinduoduo.R;

import app.cell.CellViewHolder;
import app.cell.StateCell;

/**
 * Empty-state row of type TYPE_EMPTY; binding puts the current view and height into the holder.
 */
public class EmptyStateCell extends StateLayoutCell {

    public EmptyStateCell(Object data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return StateCell.TYPE_EMPTY;
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
    }

    /**
     * Default view, used only when no custom empty view was set.
     */
    @Override
    protected View createStateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.rv_empty_layout, null);
    }
}
