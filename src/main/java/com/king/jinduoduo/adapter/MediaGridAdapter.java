/*
 * Shows a RecyclerView grid of picked LocalMedia items, followed by one trailing add cell while
 * fewer than maxCount items are picked. getItemCount and isAddPosition together put that add cell
 * at index mediaList.size(). bindItem then either wires the add cell to OnAddClickListener or
 * fills a media cell with a thumbnail, a duration label and a delete button. mode picks the
 * layout, the add icon and the view type for media cells. Deleting edits the shared mediaList in
 * place and sends fine-grained notifications, so the add cell comes back when the grid drops below
 * its limit.
 */
package com.king.jinduoduo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.TextViewUtils;
import util.TimeFormatUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.king.jinduoduo.R;
import com.landon.f_picture.config.PictureMimeType;
import com.landon.f_picture.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaViewHolder> {

    /**
     * TYPE_ADD marks the trailing add cell; media cells report TYPE_MEDIA, or TYPE_POST when mode
     * is 0.
     */
    public static final int TYPE_ADD = 1;
    public static final int TYPE_MEDIA = 2;
    private static final int TYPE_POST = 3;

    private Context context;
    private LayoutInflater inflater;
    private OnAddClickListener addListener;
    /**
     * Starts as an empty list so getItemCount works before setMediaList is called. After
     * setMediaList it is the caller's own list object, and deletes remove items from it directly.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Upper limit on picked items; once the list reaches it, the add cell is no longer counted.
     */
    private int maxCount = 9;
    private int mode = -1;  // mode = 0 说明是推文 1标识提案
    /**
     * When null at bind time, media cells get no item click handler.
     */
    protected OnItemClickListener itemClickListener;


    /**
     * Leaves mode at -1, so cells use the gv_filter_image layout and the ic_suggest_iv_empty add
     * icon.
     */
    public MediaGridAdapter(Context context, OnAddClickListener addListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
    }

    public MediaGridAdapter(Context context, OnAddClickListener addListener, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addListener = addListener;
        this.mode = mode;
    }

    /**
     * Changes only the limit. Neither this nor setMediaList notifies the adapter, so the caller
     * has to refresh the RecyclerView afterwards.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }

    @Override
    public int getItemCount() {
        // Example with maxCount 9: 3 items give 4 cells, the last being the add cell; 9 or more
        // items give exactly mediaList.size() cells and no add cell.
        return mediaList.size() < maxCount ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position size() exists only when getItemCount added the extra cell, so this test alone
        // is enough to spot the add cell.
        if (isAddPosition(position)) {
            return TYPE_ADD;
        } else {
            if (mode == 0) {
                return TYPE_POST;
            } else {
                return TYPE_MEDIA;
            }

        }
    }

    @Override
    public MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * viewType is not consulted. mode alone picks the layout, so add and media cells share one
     * layout and differ only in how bindItem fills them.
     */
    public MediaViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (mode == 0) {
            view = inflater.inflate(R.layout.gv_filter_image_post, parent, false);
            return new MediaViewHolder(view);
        }
        view = inflater.inflate(R.layout.gv_filter_image, parent, false);
        return new MediaViewHolder(view);
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView durationText;
        LinearLayout deleteLayout;

        /**
         * Both layouts must provide fiv, ll_del and tv_duration, because bindItem uses these views
         * without null checks.
         */
        public MediaViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.fiv);
            deleteLayout = itemView.findViewById(R.id.ll_del);
            durationText = itemView.findViewById(R.id.tv_duration);
        }
    }

    private boolean isAddPosition(int position) {
        return position == mediaList.size();
    }

    public void bindItem(@NonNull MediaViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // 显示添加按钮 + mode 标记
            if (mode == 0) {
                holder.thumbnail.setImageResource(R.mipmap.ic_comm_post_add);
            } else {
                holder.thumbnail.setImageResource(R.mipmap.ic_suggest_iv_empty);
            }

            holder.thumbnail.setOnClickListener(this::onAddClick);

            // INVISIBLE rather than GONE keeps the delete area's space, so the add cell lines up
            // with media cells. The media branch sets it back to VISIBLE because holders are
            // recycled.
            holder.deleteLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteLayout.setVisibility(View.VISIBLE);
            holder.deleteLayout.setOnClickListener(view -> onDeleteClick(holder, view));
            LocalMedia media = mediaList.get(position);
            int mediaType = media.getMimeType();
            String path;
            // Path priority: a compressed file wins whenever present, a crop is used only when the
            // item is not compressed, and otherwise the original path is used. Example: isCut true
            // and isCompressed true gives getCompressPath(); isCut true and isCompressed false
            // gives getCutPath().
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过得为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            // 图片
            if (media.isCompressed()) {
                // Size in whole kilobytes by integer division; for example, 150000 bytes logs
                // 146k.
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());

            int pictureType = PictureMimeType.getMediaType(media.getPictureType());
            if (media.isCut()) {
                Log.i("裁剪地址::", media.getCutPath());
            }
            // The label shows only when the mapped picture type is video. The audio check below
            // forces it visible again, and the text is set from duration in every case, even when
            // the label is hidden.
            long duration = media.getDuration();
            // 类型 2 为视频,显示时长
            holder.durationText.setVisibility(
                    pictureType == PictureMimeType.TYPE_VIDEO ? View.VISIBLE : View.GONE);
            if (mediaType == PictureMimeType.getAudioType()) {
                holder.durationText.setVisibility(View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.picture_audio);
                TextViewUtils.setCompoundDrawable(holder.durationText, drawable, 0);
            } else {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.video_icon);
                TextViewUtils.setCompoundDrawable(holder.durationText, drawable, 0);
            }
            holder.durationText.setText(TimeFormatUtils.formatDuration(duration));
            // Audio items get a fixed placeholder image instead of a Glide load of the path.
            if (mediaType == PictureMimeType.getAudioType()) {
                holder.thumbnail.setImageResource(R.drawable.audio_placeholder);
            } else {
                // Crops the thumbnail to fill the cell, shows the color resource while loading,
                // and lets Glide cache both source and transformed images on disk.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.c_f6f6f6)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.thumbnail);
            }

            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at click time instead of capturing it at bind time,
                        // so clicks stay correct after deletes shift items. It can be
                        // RecyclerView.NO_POSITION while a layout change is pending.
                        int curPos = holder.getAdapterPosition();
                        itemClickListener.onItemClick(curPos, v);
                    }
                });
            }
        }
    }

    private void onAddClick(View view) {
        addListener.onAdd();
    }

    private void onDeleteClick(@NonNull MediaViewHolder holder, View view) {
        // NO_POSITION means the holder is being removed or the data changed before layout ran;
        // ignoring the click avoids removing the wrong index.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            mediaList.remove(position);
            notifyItemRemoved(position);
            // A full grid had no add cell; dropping below maxCount brings it back at the end.
            if (mediaList.size() == maxCount - 1) {
                notifyItemInserted(mediaList.size());
            }
            // Rebinds cells from the removed index onward so the remaining items show their new
            // positions. Example with maxCount 9 and 9 items: deleting index 2 leaves 8, which
            // equals maxCount - 1, so the add cell is inserted at index 8 and cells from index 2
            // on are refreshed.
            notifyItemRangeChanged(position, mediaList.size());
        }
    }

    /**
     * Called with no arguments when the add cell's thumbnail is tapped. The adapter adds nothing
     * itself, so the host must update the list and refresh.
     */
    public interface OnAddClickListener {
        void onAdd();
    }

    /**
     * Receives the adapter position read at click time and the tapped item view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * Must be set before cells are bound, since bindItem attaches the click handler only when a
     * listener is already present.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
