/*
 * Binds a text-only row of title and time from HomeChild2Data and, on any tap, opens FWebActivity
 * with the item's link under the "url" extra.
 */
package feed;

import app.cell.Cell;
import app.cell.CellViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.king.jinduoduo.R;
import com.king.jinduoduo.activity.FWebActivity;
import com.king.jinduoduo.bean.HomeChild2Data;

public class HomeChild2Adapter extends Cell<HomeChild2Data> {
    private Context context;

    public HomeChild2Adapter(Context context, HomeChild2Data data) {
        super(data);
        this.context = context;
    }

    @Override
    public int getViewType() {
        // View type 4 keeps this layout apart from the other cells, which use 0 to 3 and 5.
        return 4;
    }

    @Override
    public CellViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_child_2, parent, false));
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        holder.setText(R.id.home_item2_title, data.getTitle());
        holder.setText(R.id.home_item2_date, data.getTime());

        // The listener is replaced on every bind, so a recycled view opens its current item.
        holder.getItemView().setOnClickListener(v -> onItemClicked(v));
    }

    /**
     * The link is read when the row is tapped, not when it is bound, and passed on as is.
     */
    private void onItemClicked(View v) {
        Intent intent = new Intent(context, FWebActivity.class);
        intent.putExtra("url", data.getUrl());
        context.startActivity(intent);
    }
}
