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
public class c_2 {
    /** Intent extra holding the picked media as an ArrayList of LocalMedia. */
    static final String EXTRA_RESULT = "f_picture.result";

    private final Activity activity;

    private c_2(Activity activity) {
        this.activity = activity;
    }

    public static c_2 a(Activity activity) {
        return new c_2(activity);
    }

    /** Begins the option chain for the given media type (see PictureMimeType). */
    public PictureSelectionModel a(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The media picked in a result intent; an empty list when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> a(Intent data) {
        List<LocalMedia> picked = data == null ? null : (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return picked == null ? new ArrayList<>() : new ArrayList<>(picked);
    }
}
