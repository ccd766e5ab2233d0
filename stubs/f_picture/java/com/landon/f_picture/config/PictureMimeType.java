// A stand-in for the picture selector library's PictureMimeType (com.landon.f_picture), written
// for this project.
package com.landon.f_picture.config;

/**
 * Media types: 1 image, 2 video, 3 audio.
 */
public class PictureMimeType {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofAudio() {
        return TYPE_AUDIO;
    }

    public static int getAudioType() {
        return TYPE_AUDIO;
    }

    /** Maps a MIME string such as "video/mp4" to its media type; anything else counts as image. */
    public static int getMediaType(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        if (pictureType != null && pictureType.startsWith("audio/")) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }
}
