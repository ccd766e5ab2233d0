/*
 * Fills a five-column quote row from HomeChild3Data's nested DataBean with symbol, name, trade,
 * buy and sell; no listener is set, so tapping does nothing.
 */
package feed;

import app.cell.Cell;
import app.cell.CellViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.king.jinduoduo.R;
import com.king.jinduoduo.bean.HomeChild3Data;

public class HomeChild3Adapter extends Cell<HomeChild3Data.ResultBean.DataBean> {

    private Context context;

    public HomeChild3Adapter(Context context, HomeChild3Data.ResultBean.DataBean data) {
        super(data);
        this.context = context;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public CellViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_child_3, parent, false));
    }

    /**
     * Every bind overwrites all five cells, so a recycled row keeps nothing of its previous quote.
     */
    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        holder.setText(R.id.child_3_symbol, data.getSymbol());
        holder.setText(R.id.child_3_name, data.getName());
        holder.setText(R.id.child_3_trade, data.getTrade());
        holder.setText(R.id.child_3_buy, data.getBuy());
        holder.setText(R.id.child_3_sell, data.getSell());
    }
}
