// Stands in for PictureSelector (com.luck.picture.lib): the kind of media the gallery offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** Images: the only kind the app asks for, and the only kind the gallery offers. */
    public static int ofImage() {
        return 1;
    }
}
