// A stand-in for the picture selector library's media type constants (com.landon.f_picture),
// written for this project.
package com.landon.f_picture.config;

public class b_2 {
    /** The image media type. */
    public static int b() {
        return PictureMimeType.TYPE_IMAGE;
    }
}
