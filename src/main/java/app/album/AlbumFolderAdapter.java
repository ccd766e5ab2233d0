/*
 * Binds a list of media folders to RecyclerView rows showing a thumbnail, the folder name, its
 * item count and a marker when the folder has checked items. setFolders swaps in the list and
 * refreshes every row, and bindFolder fills each row, loading the first image with Glide unless
 * the media type is audio. A row click makes the tapped folder the only checked one, refreshes all
 * rows so the selection shows, and hands that folder's name and items to the listener.
 * setMediaType triggers no refresh, so it must come before rows are bound or be followed by
 * setFolders.
 */
package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.landon.f_picture.R;
import com.landon.f_picture.config.PictureMimeType;
import com.landon.f_picture.entity.LocalMedia;
import com.landon.f_picture.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册列表适配器
 */
public class AlbumFolderAdapter extends RecyclerView.Adapter {
    /**
     * setFolders keeps the caller's list object, so the adapter and the caller share one list.
     */
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private Context context;
    private OnFolderClickListener listener;
    private int mediaType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolder((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent, viewType);
    }

    public AlbumFolderAdapter(Context context) {
        this.context = context;
    }

    public void setFolders(List<LocalMediaFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public interface OnFolderClickListener {
        void onFolderClick(String folderName, List<LocalMedia> medias);
    }

    class FolderViewHolder extends RecyclerView.ViewHolder {
        ImageView firstImage;
        TextView folderName;
        TextView imageCount;
        TextView signView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            firstImage = itemView.findViewById(R.id.first_image);
            folderName = itemView.findViewById(R.id.tv_folder_name);
            imageCount = itemView.findViewById(R.id.image_num);
            signView = itemView.findViewById(R.id.tv_sign);
        }
    }

    /**
     * Swaps a null list for an empty one so callers can iterate the result.
     */
    public List<LocalMediaFolder> getFolders() {
        if (folders == null) {
            folders = new ArrayList<>();
        }
        return folders;
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.picture_album_folder_item, parent, false);
        return new FolderViewHolder(itemView);
    }

    public void bindFolder(final FolderViewHolder holder, int position) {
        final LocalMediaFolder folder = folders.get(position);
        String folderName = folder.getName();
        final int imageNum = folder.getImageNum();
        String imagePath = folder.getFirstImagePath();
        boolean isChecked = folder.isChecked();
        int size = folder.getCheckedNum();
        // INVISIBLE rather than GONE keeps the marker's space in the row.
        holder.signView.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
        // The selected state follows the checked flag, which the click handler below rewrites.
        holder.itemView.setSelected(isChecked);
        if (mediaType == PictureMimeType.ofAudio()) {
            // Audio folders get a fixed image, and imagePath is not loaded.
            holder.firstImage.setImageResource(R.drawable.audio_placeholder);
        } else {
            // override sets the target to 160 by 160 and sizeMultiplier halves it, so the bitmap
            // is decoded at about 80 by 80 pixels and center-cropped.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_placeholder)
                    .centerCrop()
                    .sizeMultiplier(0.5f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(160, 160);
            // On a reused holder, this request replaces the earlier one on the same ImageView.
            Glide.with(holder.itemView.getContext())
                    .asBitmap()
                    .load(imagePath)
                    .apply(options)
                    .into(new BitmapImageViewTarget(holder.firstImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The corner radius 8 is in pixels, so it looks smaller on denser
                            // screens.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(8);
                            holder.firstImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        // Example: a folder with 12 items shows (12).
        holder.imageCount.setText("(" + imageNum + ")");
        holder.folderName.setText(folderName);
        // The listener is set anew on each bind, so the captured folder is the one the row shows
        // now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // All folders are unchecked and then the tapped one is checked, so one folder
                    // stays checked; the full refresh is requested before the listener gets the
                    // folder.
                    for (LocalMediaFolder mediaFolder : folders) {
                        mediaFolder.setChecked(false);
                    }

                    folder.setChecked(true);
                    notifyDataSetChanged();
                    listener.onFolderClick(folder.getName(), folder.getImages());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }
}
