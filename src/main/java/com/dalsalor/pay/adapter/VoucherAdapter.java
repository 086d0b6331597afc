/*
 * Binds each voucher to a list row: a check mark and selected background for a chosen voucher, an
 * amount whose text size depends on its length, a type label, and an expiry date. Because rows are
 * recycled, every visual state is set in both branches of each choice.
 */
package com.dalsalor.pay.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.entity.VoucherResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class VoucherAdapter extends BaseQuickAdapter<VoucherResult.VoucherEntity, BaseViewHolder>{

    private Context mContext;

    public VoucherAdapter(@LayoutRes int layoutResId, @Nullable List<VoucherResult.VoucherEntity> data) {
        super(layoutResId, data);
    }

    public VoucherAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<VoucherResult.VoucherEntity> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoucherResult.VoucherEntity item) {
        AutoRelativeLayout relativeLayout = helper.getView(R.id.bg_charge_voucher);
        // Both the check icon and the background's selected state come from isCheck, so a row
        // reused from a checked voucher is cleared when the new item is unchecked.
        if (item.isCheck()){
            helper.setVisible(R.id.iv_voucher_check,true);
            relativeLayout.setSelected(true);
        }else {
            helper.setVisible(R.id.iv_voucher_check,false);
            relativeLayout.setSelected(false);
        }

        TextView tvMoney = helper.getView(R.id.tv_voucher_money);
        // Shorter amounts get larger text: "5" is 16, "50" is 12, "500" is 10, "5000" and longer
        // amounts are 8.
        if (item.getMoney().length() == 1 ){
            tvMoney.setTextSize(16);
        }else if (item.getMoney().length() == 2){
            tvMoney.setTextSize(12);
        }else if (item.getMoney().length() == 3 ){
            tvMoney.setTextSize(10);
        }else if (item.getMoney().length() >= 4 ){
            // An empty amount matches none of these branches, so the view keeps whatever text size
            // it had before.
            tvMoney.setTextSize(8);
        }
        tvMoney.setText(item.getMoney());

        TextView tvType = helper.getView(R.id.tv_charge_voucher_type);
        // Only type 1 is shown as "通用" on a yellow background, and every other type value falls to
        // "专用" on a red background.
        if (item.getType() == 1){
            tvType.setText("通用");
            tvType.setBackgroundResource(R.drawable.voucher_yellow_bg);
        }else {
            tvType.setText("专用");
            tvType.setBackgroundResource(R.drawable.voucher_red_bg);
        }
             // end_time is multiplied by 1000 to turn seconds into the milliseconds that
             // ConvertUtils.getDate takes, so 86400 becomes 86,400,000. The L suffix keeps the
             // product a long even if end_time is an int.
             helper.setText(R.id.tv_charge_voucher_time,"有效期至" +
                     ConvertUtils.getDate(item.getEnd_time() * 1000L));
    }
}
