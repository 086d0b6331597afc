/*
 * Binds each download record to a list row: the game icon is loaded from getGameicon through
 * ImageLoader, passing the default game icon twice, and getPfgamename becomes the row's name text.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.SearchGameRecordResult;

import java.util.List;

/** The user's recently downloaded games: icon and name. */
public class SearchHistoryAdapter extends BaseQuickAdapter<SearchGameRecordResult.DataBean.DownloadBean, BaseViewHolder> {
    /**
     * Held for ImageLoader in convert; unlike the other adapters here, this one keeps its own
     * field instead of setting mContext.
     */
    private final Context context;

    public SearchHistoryAdapter(Context context, int layoutResId, List<SearchGameRecordResult.DataBean.DownloadBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGameRecordResult.DataBean.DownloadBean item) {
        // The same default icon fills both fallback arguments of ImageLoader.load, so whichever
        // case each covers, the row falls back to one image.
        ImageLoader.load(context, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getGameicon(), helper.getView(R.id.img_game_icon));
        helper.setText(R.id.tv_game_name, item.getPfgamename());
    }
}
