// A stand-in for the picture selector library's entry point (com.landon.f_picture), written for
// this project.
package com.landon.f_picture;

import android.app.Activity;
import android.content.Intent;

import com.landon.f_picture.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a picture selection from an activity and reads the picked media back from its result.
 */
public class PictureSelector {
    /** Intent extra holding the picked media as an ArrayList of LocalMedia. */
    static final String EXTRA_RESULT = "f_picture.result";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Begins the option chain for the given media type (see PictureMimeType). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The media picked in a result intent; an empty list when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> picked = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return picked == null ? new ArrayList<>() : new ArrayList<>(picked);
    }
}
