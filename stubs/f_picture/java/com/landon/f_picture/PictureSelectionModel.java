// A stand-in for the picture selector library's option chain (com.landon.f_picture), written for
// this project.
package com.landon.f_picture;

import android.app.Activity;
import android.content.Intent;

import com.landon.f_picture.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one selection; each setter keeps its value and returns this model, and forResult opens
 * the picker. The picker acts on the media type, style, maximum and already selected media; the
 * other options are kept as given, named after their setters.
 */
public class PictureSelectionModel {
    private final Activity activity;
    private final int mimeType;
    private int style;
    private int maxSelectNum = 9;
    private int minSelectNum;
    private int selectionMode;
    private boolean p, n, a, j, m;
    private int cWidth, cHeight, aWidth, aHeight;
    private List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        this.mimeType = mimeType;
    }

    /** Theme style of the picker screen. */
    public PictureSelectionModel theme(int style) {
        this.style = style;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel d(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel b(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel p(boolean value) {
        p = value;
        return this;
    }

    public PictureSelectionModel n(boolean value) {
        n = value;
        return this;
    }

    public PictureSelectionModel a(boolean value) {
        a = value;
        return this;
    }

    public PictureSelectionModel j(boolean value) {
        j = value;
        return this;
    }

    public PictureSelectionModel m(boolean value) {
        m = value;
        return this;
    }

    public PictureSelectionModel c(int width, int height) {
        cWidth = width;
        cHeight = height;
        return this;
    }

    public PictureSelectionModel a(int width, int height) {
        aWidth = width;
        aHeight = height;
        return this;
    }

    /** Media already picked; the picker marks the folders that hold them. */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        this.selected = selected;
        return this;
    }

    /** Opens the picker; its result comes back to the activity under requestCode. */
    public void forResult(int requestCode) {
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : selected) {
            paths.add(media.getPath());
        }
        Intent intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType)
                .putExtra(PictureSelectorActivity.EXTRA_STYLE, style)
                .putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum)
                .putStringArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED, paths);
        activity.startActivityForResult(intent, requestCode);
    }
}
