// Stand-in for PictureSelector 2's LocalMedia: one picked file. The stand-in picker neither crops
// nor compresses, so the compress path is the picked file's own path.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String compressPath;

    public LocalMedia(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
