/*
 * Binds a list of strings to rows of the given layout, but convert writes nothing, so each row
 * shows only what the layout itself contains.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GradeRecordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Set only by the three-argument constructor.
     */
    private Context mContext;

    public GradeRecordAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data );
    }

    public GradeRecordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
