/*
 * A no-more row of type TYPE_NO_MORE. Inflating its default view sets the row height to
 * NO_MORE_HEIGHT, 44 dp in pixels, replacing any height set before. The height is applied after
 * the view is made, so the new holder has it.
 */
package app.cell.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.king.jinduoduo.R;

import app.cell.CellViewHolder;
import app.cell.StateCell;
import app.util.DensityUtil;

public class NoMoreCell extends StateLayoutCell {

    public NoMoreCell(Object data) {
        super(data);
    }

    @Override
    protected View createStateView(Context context) {
        setHeight(DensityUtil.dp2px(context, NO_MORE_HEIGHT));
        return LayoutInflater.from(context).inflate(R.layout.rv_no_more_layout, null);
    }

    @Override
    public int getViewType() {
        return StateCell.TYPE_NO_MORE;
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
    }

    public static final int NO_MORE_HEIGHT = 44;
}
