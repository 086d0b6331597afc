/*
 * Binds each rebate record to a row with game name, create time and result remark, and registers
 * the copy and remove views as child clicks. BaseQuickAdapter's child-click listener then receives
 * those clicks with the row position.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.RebateListResult;

import java.util.List;

/** A row of the older application list: game, time and the handling remark, to copy or to delete. */
public class WelfareRecordAdapter extends BaseQuickAdapter<RebateListResult.DataBeanX.DataBean, BaseViewHolder> {

    public WelfareRecordAdapter(Context context, int layoutResId, List<RebateListResult.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RebateListResult.DataBeanX.DataBean item) {
        // addOnClickListener only registers the ids; what copy and remove do is decided by whoever
        // sets the child-click listener.
        helper.setText(R.id.tv_record_game, item.getGamename())
                .setText(R.id.tv_record_time, item.getCreate_time())
                .setText(R.id.tv_record_remark, item.getResult_remark())
                .addOnClickListener(R.id.tv_record_copy)
                .addOnClickListener(R.id.tv_record_remove);
    }
}
