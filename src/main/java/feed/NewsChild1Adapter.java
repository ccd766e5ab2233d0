/*
 * Shows one article from NewsChild1Data's news list with picture, title, description and time, and
 * opens its link in FWebActivity on tap. It inflates its own layout but binds the same
 * home_item1_* view ids as HomeChild1Adapter.
 */
package feed;

import app.util.ImageLoader;

import app.cell.Cell;
import app.cell.CellViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.king.jinduoduo.R;
import com.king.jinduoduo.activity.FWebActivity;
import com.king.jinduoduo.bean.NewsChild1Data;

public class NewsChild1Adapter extends Cell<NewsChild1Data.NewslistBean> {
    private Context context;

    public NewsChild1Adapter(Context context, NewsChild1Data.NewslistBean data) {
        super(data);
        this.context = context;
    }

    @Override
    public int getViewType() {
        // View type 3, distinct from the other cell classes.
        return 3;
    }

    @Override
    public CellViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_child_1, parent, false));
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        // Uses the three-argument load, without the two resource ids HomeChild1Adapter passes.
        ImageLoader.load(context, data.getPicUrl(), holder.findImageView(R.id.home_item1_iv));
        holder.setText(R.id.home_item1_title, data.getTitle());
        // The slot named from holds the description here, not a source name.
        holder.setText(R.id.home_item1_from, data.getDescription());
        holder.setText(R.id.home_item1_date, data.getCtime());

        holder.getItemView().setOnClickListener(v -> onItemClicked(v));
    }

    private void onItemClicked(View v) {
        Intent intent = new Intent(context, FWebActivity.class);
        intent.putExtra("url", data.getUrl());
        context.startActivity(intent);
    }
}
