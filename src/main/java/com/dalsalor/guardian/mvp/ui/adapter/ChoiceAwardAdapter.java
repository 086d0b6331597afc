/*
 * Shows each StringResult as a row with its nickname and its selected state.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.StringResult;

import java.util.List;

/** The awards to choose from; a tap on a row picks or drops it. */
public class ChoiceAwardAdapter extends BaseQuickAdapter<StringResult, BaseViewHolder> {

    public ChoiceAwardAdapter(Context context, int layoutResId, List<StringResult> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StringResult item) {
        // A tap on rl_account goes to the adapter's child-click listener, which decides the pick.
        helper.setText(R.id.tv_account_name, item.getNickname()).addOnClickListener(R.id.rl_account);
        // The selected state is set on every bind, so a reused row never keeps the last item's
        // highlight.
        helper.getView(R.id.rl_account).setSelected(item.isSelected());
    }
}
