/*
 * Binds each tier of a welfare application to a row. The award text is chosen in order: received
 * awards if any, else the choice awards, else the plain award. The title uses the
 * welfare_charge_limit format with the tier title and charge limit only when the activityType
 * given at construction is 3.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.WelfareApplyDetailResult;

import java.util.List;

/**
 * An application's award tiers: the tier (with its recharge threshold for activity type 3), then the
 * awards received, the awards to choose from, or the award.
 */
public class WelfareDetailAdapter extends BaseQuickAdapter<WelfareApplyDetailResult.DataBean.ExtendDataBean.WelfareContentListBean, BaseViewHolder> {
    /**
     * Fixed for the adapter's life, so every row of one list uses the same title style.
     */
    private final int activityType;

    public WelfareDetailAdapter(Context context, int layoutResId, List<WelfareApplyDetailResult.DataBean.ExtendDataBean.WelfareContentListBean> data, int activityType) {
        super(layoutResId, data);
        mContext = context;
        this.activityType = activityType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareApplyDetailResult.DataBean.ExtendDataBean.WelfareContentListBean item) {
        String award = item.getAward();
        // Received awards take priority: a tier with both received and choice awards shows only
        // what was received.
        if (item.getReceiveAward() != null && !item.getReceiveAward().isEmpty()) {
            award = mContext.getString(R.string.welfare_received_award, TextUtils.join("、", item.getReceiveAward()));
        } else if (item.getChoiceAward() != null && !item.getChoiceAward().isEmpty()) {
            // choiceNum is turned into a String here before formatting, while
            // WelfareContentAdapter passes it unchanged.
            award = mContext.getString(R.string.welfare_choice_award, item.getChoiceNum() + "", TextUtils.join("、", item.getChoiceAward()));
        }
        helper.setText(R.id.tv_content_title, activityType == 3
                ? mContext.getString(R.string.welfare_charge_limit, item.getAwardTitle(), item.getChargeLimit()) : item.getAwardTitle())
                .setText(R.id.tv_content_award, award);
    }
}
