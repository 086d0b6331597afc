/*
 * Loads each screenshot URL into its row's image view with the game default icon.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;

import java.util.List;

/** A product's screenshots in a row; a tap opens them large. */
public class ScreenImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;

    public ScreenImageAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each item is the image's URL; the same default icon is given for both drawable arguments
        // of ImageLoader.
        ImageLoader.load(context, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item, helper.getView(R.id.iv_screen));
    }
}
