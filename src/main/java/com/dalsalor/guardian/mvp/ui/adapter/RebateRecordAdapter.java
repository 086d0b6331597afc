/*
 * Binds one application record per row, taking the texts and the two button flags straight from
 * the item. Taps on either button go to the adapter's child-click listener.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.RebateRecordResult;

import java.util.List;

/** An application record: welfare, game, account, time and status; "apply again" and "service" where the record allows. */
public class RebateRecordAdapter extends BaseQuickAdapter<RebateRecordResult.DataListBean, BaseViewHolder> {

    public RebateRecordAdapter(Context context, int layoutResId, List<RebateRecordResult.DataListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateRecordResult.DataListBean item) {
        helper.setText(R.id.tv_record_title, item.getTitle())
                .setText(R.id.tv_record_game, item.getGameName())
                .setText(R.id.tv_record_account, item.getAccount())
                .setText(R.id.tv_record_time, item.getAppLyTime())
                .setText(R.id.tv_record_status, item.getHStatusText())
                .setGone(R.id.tv_record_continue, item.isShowApplyAgain())
                .setGone(R.id.tv_record_server, item.isContactCustomerService())
                .addOnClickListener(R.id.tv_record_continue)
                .addOnClickListener(R.id.tv_record_server);
    }
}
