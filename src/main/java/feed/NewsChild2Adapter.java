/*
 * Fills a five-column price row from one NewsChild2Data2 record, with no tap handling.
 */
package feed;

import app.cell.Cell;
import app.cell.CellViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.king.jinduoduo.R;
import com.king.jinduoduo.bean.NewsChild2Data2;

public class NewsChild2Adapter extends Cell<NewsChild2Data2> {
    private Context context;

    public NewsChild2Adapter(Context context, NewsChild2Data2 data) {
        super(data);
        this.context = context;
    }

    @Override
    public int getViewType() {
        // Type 5 keeps this row apart from the quote row's type 2 despite the shared ids.
        return 5;
    }

    @Override
    public CellViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_child_2, parent, false));
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        // The child_3_* ids carry other meanings here: symbol shows the variety, then name, trade,
        // buy and sell hold latest, open, max and min price.
        holder.setText(R.id.child_3_symbol, data.getVariety());
        holder.setText(R.id.child_3_name, data.getLatestpri());
        holder.setText(R.id.child_3_trade, data.getOpenpri());
        holder.setText(R.id.child_3_buy, data.getMaxpri());
        holder.setText(R.id.child_3_sell, data.getMinpri());
    }
}
