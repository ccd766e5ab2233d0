package app.cell.state;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.king.jinduoduo.R;

import app.cell.Cell;
import app.cell.CellViewHolder;

/**
 * 基本的状态cell，支持：
 * 1、修改cell的view
 * 2、修改cell的高度
 */
public abstract class StateLayoutCell extends Cell<Object> {

    /**
     * When set, stateView replaces the default content of the row. Height is in pixels, and 0
     * means fill the parent.
     */
    protected View stateView;
    protected int height;

    public StateLayoutCell(Object data) {
        super(data);
        this.height = 0;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStateView(View stateView) {
        this.stateView = stateView;
    }

    /**
     * Drops the custom view, so the next holder creation falls back to createStateView.
     */
    @Override
    public void recycle() {
        if (stateView != null) {
            stateView = null;
        }
    }

    @Override
    public CellViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params are set below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_state_layout, null);
        if (stateView == null) {
            stateView = createStateView(parent.getContext());
        }
        if (stateView != null) {
            LinearLayout layout = view.findViewById(R.id.rv_cell_state_root_layout);
            showStateViewIn(layout);
        }
        // Full width and height unless a positive height was stored, e.g. 80 dp in pixels from
        // LoadMoreCell.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (height > 0) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
        return new CellViewHolder(view);
    }

    /**
     * Puts the current state view and height into a holder that may be showing earlier ones, e.g.
     * one taken from the pool. With no view set, the holder keeps the view it shows.
     */
    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        LinearLayout layout = holder.findView(R.id.rv_cell_state_root_layout);
        if (stateView != null && stateView.getParent() != layout) {
            showStateViewIn(layout);
        }
        holder.getItemView().getLayoutParams().height = height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Makes stateView the only child of layout. A holder created before may still hold the view;
     * it moves to this one.
     */
    private void showStateViewIn(LinearLayout layout) {
        if (stateView.getParent() != null) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        layout.removeAllViews();
        layout.addView(stateView);
    }

    /**
     * 创建cell中的内容view
     * @param context context
     * @return cell的内容view
     */
    protected abstract View createStateView(Context context);
}
