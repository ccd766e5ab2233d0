/*
 * A load-more row of type TYPE_LOAD_MORE. Inflating its default view also sets the row height to
 * LOAD_MORE_HEIGHT, 80 dp in pixels. StateLayoutCell reads the height only after creating the
 * view, so the first holder already gets it.
 */
package app.cell.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.king.jinduoduo.R;

import app.cell.CellViewHolder;
import app.cell.StateCell;
import app.util.DensityUtil;

public class LoadMoreCell extends StateLayoutCell {

    public static final int LOAD_MORE_HEIGHT = 80;

    public LoadMoreCell(Object data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return StateCell.TYPE_LOAD_MORE;
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
    }

    @Override
    protected View createStateView(Context context) {
        setHeight(DensityUtil.dp2px(context, LOAD_MORE_HEIGHT));
        return LayoutInflater.from(context).inflate(R.layout.rv_load_more_layout, null);
    }
}
