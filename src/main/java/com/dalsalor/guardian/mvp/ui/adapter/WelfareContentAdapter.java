/*
 * Binds each award tier of a welfare to a row: the title, then either the welfare_choice_award
 * text built from the choice count and the choice awards joined with "、", or the plain award.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.WelfareDetailResult;

import java.util.List;

/** A welfare's award tiers: the tier, then its award or the awards to choose from. */
public class WelfareContentAdapter extends BaseQuickAdapter<WelfareDetailResult.DataBean.WelfareContentListBean, BaseViewHolder> {

    public WelfareContentAdapter(Context context, int layoutResId, List<WelfareDetailResult.DataBean.WelfareContentListBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareDetailResult.DataBean.WelfareContentListBean item) {
        // A null or an empty choice list both fall back to getAward; with choiceAward [A, B] and
        // choiceNum 1, the format gets 1 and "A、B".
        boolean choice = item.getChoiceAward() != null && !item.getChoiceAward().isEmpty();
        helper.setText(R.id.tv_content_title, item.getAwardTitle())
                .setText(R.id.tv_content_award, choice ? mContext.getString(R.string.welfare_choice_award, item.getChoiceNum(),
                        TextUtils.join("、", item.getChoiceAward())) : item.getAward());
    }
}
