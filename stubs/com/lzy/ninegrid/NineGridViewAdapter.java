// Stands in for NineGridView (com.lzy.ninegrid): the images of one grid; a subclass loads each one.
package com.lzy.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public abstract class NineGridViewAdapter {

    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** Loads the image at url (the thumbnail) into a cell of the grid. */
    protected abstract void onDisplayImage(Context context, ImageView imageView, String url);
}
