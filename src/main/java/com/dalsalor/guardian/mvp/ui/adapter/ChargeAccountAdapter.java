/*
 * Fills each account row from its item alone, so the row's label and highlight always match the
 * current data; a tap on rl_account goes to the adapter's child-click listener.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.ChargeAccountResult;

import java.util.List;

/** The game accounts found under a phone, as "phone(account)"; a tap on a row picks it. */
public class ChargeAccountAdapter extends BaseQuickAdapter<ChargeAccountResult.DataBean, BaseViewHolder> {

    public ChargeAccountAdapter(Context context, int layoutResId, List<ChargeAccountResult.DataBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeAccountResult.DataBean item) {
        // An empty phone leaves only the account: phone "" with account "abc" shows "abc", while
        // phone "138" shows "138(abc)".
        helper.setText(R.id.tv_account_name, TextUtils.isEmpty(item.getPhone()) ? item.getAccount() : item.getPhone() + "(" + item.getAccount() + ")")
                .addOnClickListener(R.id.rl_account);
        // The selected state is set on every bind, so a reused row drops the highlight of the item
        // it showed before.
        helper.getView(R.id.rl_account).setSelected(item.isSelected());
    }
}
