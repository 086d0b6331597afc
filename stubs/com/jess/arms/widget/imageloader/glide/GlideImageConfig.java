// Stands in for MVPArms' com.jess.arms.widget.imageloader.glide.GlideImageConfig and its builder.
package com.jess.arms.widget.imageloader.glide;

import android.widget.ImageView;

import com.jess.arms.widget.imageloader.ImageConfig;

public class GlideImageConfig extends ImageConfig {
    /** 0 all, 1 none, 2 resource, 3 data, anything else automatic (Glide's DiskCacheStrategy). */
    private int cacheStrategy = -1;

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final GlideImageConfig config = new GlideImageConfig();

        public Builder url(String url) {
            config.url = url;
            return this;
        }

        public Builder placeholder(int placeholder) {
            config.placeholder = placeholder;
            return this;
        }

        public Builder errorPic(int errorPic) {
            config.errorPic = errorPic;
            return this;
        }

        public Builder cacheStrategy(int cacheStrategy) {
            config.cacheStrategy = cacheStrategy;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            config.imageView = imageView;
            return this;
        }

        /**
         * Hands back the one config this builder fills, so setters called after build still change
         * it; MVPArms' builder makes a new config at build.
         */
        public GlideImageConfig build() {
            return config;
        }
    }
}
