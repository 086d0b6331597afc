package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.mvp.model.entity.GameTypeResult;

import java.util.List;

/** The game types to like: each row is a CheckBox (the layout's root) named after the type. */
public class LikeTypeAdapter extends BaseQuickAdapter<GameTypeResult.Category, BaseViewHolder> {

    public LikeTypeAdapter(Context context, @LayoutRes int layoutResId, List<GameTypeResult.Category> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GameTypeResult.Category item) {
        ((CheckBox) helper.itemView).setText(item.getName());
    }
}
