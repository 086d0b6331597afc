/*
 * Lists denomination strings one per row, writing each as-is into the amount text view of the
 * given row layout.
 */
package com.dalsalor.pay.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.PlatformGameResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GameDenominationAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<PlatformGameResult.PlatformData.GameMessage> data;

    /**
     * The context argument goes unused; only the layout and the list reach the base adapter.
     */
    public GameDenominationAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_money, item);
    }
}
