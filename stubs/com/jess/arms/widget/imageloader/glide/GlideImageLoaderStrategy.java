// Stands in for MVPArms' com.jess.arms.widget.imageloader.glide.GlideImageLoaderStrategy: loads
// a GlideImageConfig with Glide.
package com.jess.arms.widget.imageloader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.widget.imageloader.BaseImageLoaderStrategy;

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy<GlideImageConfig> {
    private static final DiskCacheStrategy[] CACHE = {DiskCacheStrategy.ALL, DiskCacheStrategy.NONE,
            DiskCacheStrategy.RESOURCE, DiskCacheStrategy.DATA};

    @Override
    public void loadImage(Context ctx, GlideImageConfig config) {
        int c = config.getCacheStrategy();
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(c >= 0 && c < CACHE.length ? CACHE[c] : DiskCacheStrategy.AUTOMATIC);
        if (config.getPlaceholder() != 0) options = options.placeholder(config.getPlaceholder());
        if (config.getErrorPic() != 0) options = options.error(config.getErrorPic());
        Glide.with(ctx).load(config.getUrl()).apply(options).into(config.getImageView());
    }
}
