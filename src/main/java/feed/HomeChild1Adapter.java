/*
 * Shows one news headline row with title, thumbnail, source and date, and opens the article in
 * FWebActivity when the row is tapped. The activity receives the link under the "url" extra.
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
import com.king.jinduoduo.bean.HomeChild1Data;

public class HomeChild1Adapter extends Cell<HomeChild1Data.ResultBean.DataBean> {

    private Context context;

    public HomeChild1Adapter(Context context, HomeChild1Data.ResultBean.DataBean data) {
        super(data);
        this.context = context;
    }

    @Override
    public int getViewType() {
        // Distinct from the values the other cell classes return, which together cover 0 to 5.
        return 1;
    }

    @Override
    public CellViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: parent only supplies layout params, and the list attaches the
        // view itself.
        return new CellViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_child_1, parent, false));
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        holder.setText(R.id.home_item1_title, data.getTitle());

        ImageLoader.load(context, data.getThumbnail_pic_s(), R.mipmap.ic_launcher, R.mipmap.ic_launcher, holder.findImageView(R.id.home_item1_iv));

        holder.setText(R.id.home_item1_from, data.getAuthor_name());
        holder.setText(R.id.home_item1_date, data.getDate());

        holder.getItemView().setOnClickListener(v -> onItemClicked(v));
    }

    private void onItemClicked(View v) {
        // A row without a link skips navigation entirely.
        if (data.getUrl() != null) {
            Intent intent = new Intent(context, FWebActivity.class);
            intent.putExtra("url", data.getUrl());
            context.startActivity(intent);
        }
    }
}
