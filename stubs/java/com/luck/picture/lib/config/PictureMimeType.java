// Stand-in for PictureSelector 2's PictureMimeType: the media type the app asks the picker for.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
