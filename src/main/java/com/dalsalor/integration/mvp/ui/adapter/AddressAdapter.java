/*
 * Shows one delivery address per row, with a checkbox that mirrors each entry's selected flag. The
 * adapter never changes that flag itself; checkbox taps go to the host's child-click listener,
 * which must update the selection and refresh the list.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.entity.ExchangeUserAdaressResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<ExchangeUserAdaressResult.DataBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Holds the same list reference that was passed to the constructor and handed to the base
     * adapter.
     */
    List<ExchangeUserAdaressResult.DataBean> addressList;

    public AddressAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ExchangeUserAdaressResult.DataBean> data) {
        super(layoutResId, data);
        mContext = context;
        addressList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeUserAdaressResult.DataBean item) {
        ((CheckBox) helper.getView(R.id.chx_goods_address)).setChecked(item.isSelected());
        // Registered on every bind, so a recycled row still reports taps on its checkbox.
        helper.addOnClickListener(R.id.chx_goods_address);
        helper.setText(R.id.tv_user_address, item.getAddress())
                .setText(R.id.tv_user_phone, item.getPhone())
                .setText(R.id.tv_user_name, item.getPerson());
    }
}
