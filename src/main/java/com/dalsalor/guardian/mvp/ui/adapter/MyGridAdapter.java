/*
 * Hands each image URL of the nine-grid to Glide.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalsalor.guardian.R;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;

import java.util.List;

/** A post's images in its nine-grid, each loaded by Glide. */
public class MyGridAdapter extends NineGridViewAdapter {

    public MyGridAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onDisplayImage(Context context, ImageView imageView, String url) {
        // The default background is the placeholder shown until the URL's image arrives.
        Glide.with(context).load(url).placeholder(R.drawable.ic_hotcomment_default_bg).into(imageView);
    }
}
