// Stands in for PictureSelector (com.luck.picture.lib): one picked image.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String compressPath;

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    /** The file to upload when the selection asked for compress(true); null otherwise. */
    public String getCompressPath() {
        return compressPath;
    }
}
