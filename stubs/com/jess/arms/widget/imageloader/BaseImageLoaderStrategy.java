// Stands in for MVPArms' com.jess.arms.widget.imageloader.BaseImageLoaderStrategy: the library
// that does the loading.
package com.jess.arms.widget.imageloader;

import android.content.Context;

public interface BaseImageLoaderStrategy<T extends ImageConfig> {
    void loadImage(Context ctx, T config);
}
