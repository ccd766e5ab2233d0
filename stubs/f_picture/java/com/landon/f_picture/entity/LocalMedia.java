// A stand-in for the picture selector library's LocalMedia (com.landon.f_picture), written for
// this project.
package com.landon.f_picture.entity;

import java.io.Serializable;

/**
 * One picked media file. This picker neither crops nor compresses, so the cut and compressed paths
 * stay unset.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String cutPath;
    private String compressPath;
    private long duration;
    private int mimeType;
    private String pictureType;

    /**
     * @param mimeType    media type, see PictureMimeType
     * @param pictureType MIME string, e.g. "image/jpeg"
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCut() {
        return cutPath != null;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }

    public int getMimeType() {
        return mimeType;
    }

    public String getPictureType() {
        return pictureType;
    }

    public long getDuration() {
        return duration;
    }
}
