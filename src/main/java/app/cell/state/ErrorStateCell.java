package app.cell.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.king.jinduoduo.R;

import app.cell.CellViewHolder;
import app.cell.StateCell;

/**
 * Error-state row of type TYPE_ERROR; binding puts the current view and height into the holder.
 */
public class ErrorStateCell extends StateLayoutCell {

    public ErrorStateCell(Object data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return StateCell.TYPE_ERROR;
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
    }

    /**
     * Default view, used only when no custom error view was set.
     */
    @Override
    protected View createStateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.rv_error_layout, null);
    }
}
