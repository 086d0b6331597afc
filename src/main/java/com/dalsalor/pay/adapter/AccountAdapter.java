/*
 * Binds charge account entries to rows, showing the account name and an optional role name. A null
 * account name is shown as empty text, and the two constructors differ only in whether a context
 * is kept.
 */
package com.dalsalor.pay.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsalor.guardian.R;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AccountAdapter extends BaseQuickAdapter<ChargeAccountResult.Account, BaseViewHolder> {
    private Context mContext;

    public AccountAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ChargeAccountResult.Account> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public AccountAdapter(@LayoutRes int layoutResId, @Nullable List<ChargeAccountResult.Account> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeAccountResult.Account item) {
        helper.setText(R.id.tv_account_name, item.getAccount() != null ? item.getAccount() : "");
        // An empty or null role name clears the role view, so a recycled row cannot keep a
        // previous account's role. A non-empty one is shown after a role-name label inside
        // full-width parentheses.
        if (TextUtils.isEmpty(item.getRolename()) || item.getRolename() == null) {
            helper.setText(R.id.tv_accpunt_role, "");
        } else {
            helper.setText(R.id.tv_accpunt_role, "（角色名：" + item.getRolename() + "）");
        }

    }
}
