/*
 * Renders one post row from a CommItemData and lets the user like it once. Binding fills the
 * header, name, time, one picture, like and comment counts, and a body folded to three lines. The
 * picture comes from a local resource array when type is "comm" and otherwise from the first URL
 * in the post list. A like click updates the row, the in-memory item and the copy SpHelper stores
 * under the row position, so all three agree.
 */
package comm;

import app.util.ImageLoader;
import app.util.SpHelper;

import app.cell.Cell;
import app.cell.CellViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.king.jinduoduo.R;
import com.king.jinduoduo.bean.CommItemData;
import com.king.jinduoduo.widget.FolderTextView;

public class CommAdapter extends Cell<CommItemData> {
    private Context context;
    private String type;

    public CommAdapter(Context context, CommItemData data, String type) {
        super(data);
        this.context = context;
        this.type = type;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public CellViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return new CellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comm, parent, false));
    }

    @Override
    public void bindViewHolder(CellViewHolder holder, int position) {
        holder.findImageView(R.id.comm_header_iv).setImageResource(data.getHeader());

        holder.setText(R.id.comm_name, data.getName());
        holder.setText(R.id.comm_time, data.getTime());

        // Calling equals on the literal keeps a null type from throwing; null takes the URL
        // branch.
        if ("comm".equals(type)) {
            if (data.getImageList() != null && data.getImageList().length != 0) {
                holder.findImageView(R.id.comm_content_iv).setImageResource(data.getImageList()[0]);
            }
        } else {
            if (data.getImageListPost() != null && data.getImageListPost().size() > 0) {
                ImageLoader.load(context, data.getImageListPost().get(0), holder.findImageView(R.id.comm_content_iv));
            } else {
                // A text-only post shows no picture, whatever the reused row showed or was loading.
                Glide.with(context).clear(holder.findImageView(R.id.comm_content_iv));
                holder.findImageView(R.id.comm_content_iv).setImageDrawable(null);
            }
        }

        holder.setText(R.id.comm_zan, data.getZanNum() + "");
        holder.setText(R.id.comm_comment, data.getCommentNum() + "");

        FolderTextView folderTextView = holder.findView(R.id.comm_content);
        folderTextView.setFoldLine(3);
        folderTextView.setText(data.getContent(), TextView.BufferType.NORMAL);

        TextView zan = holder.findTextView(R.id.comm_zan);
        // The icon follows the stored flag, so a reused row does not keep another post's liked
        // icon.
        zan.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(data.isBoolZan() ? R.mipmap.ic_zan_select : R.mipmap.ic_zan), null, null, null);
        // position is captured at bind time and later used as the storage index for this item.
        zan.setOnClickListener(v -> onZanClicked(zan, position, v));
        holder.getItemView().setOnClickListener(v -> onContentClicked(v));
    }

    private void onZanClicked(TextView zan, int position, View v) {
        // A second click on an already liked post does nothing, so the count rises at most once.
        if (!data.isBoolZan()) {
            //改变图标颜色
            zan.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_zan_select),
                    null, null, null);
            //改变赞数量
            zan.setText(data.getZanNum() + 1 + "");
            // The text above reads the count before this setter runs, so view and data show the
            // same value, e.g. 5 becomes 6.
            data.setZanNum(data.getZanNum() + 1);

            //改变boolZan
            data.setBoolZan(true);

            //改变数据库
            String json = new Gson().toJson(data);
            // The whole item, with its new count and flag, is serialized and written over the
            // stored entry.
            SpHelper.updateItem(context, position, json);

        }
    }

    private static void onContentClicked(View v) {
    }
}
