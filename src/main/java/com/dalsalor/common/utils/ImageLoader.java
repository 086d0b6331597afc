package com.dalsalor.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /** Loads url into view with Glide, showing placeholder while it loads and error if it fails. */
    public static void load(Context context, int placeholder, int error, String url, ImageView view) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)).into(view);
    }
}
