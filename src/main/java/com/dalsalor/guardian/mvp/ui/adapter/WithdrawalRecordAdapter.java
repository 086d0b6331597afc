/*
 * Shows withdrawal records with two row layouts chosen by each record's type: 0 uses the normal
 * layout and 1 uses the failed layout. Both fill in the account, time, an amount line with the fee
 * rate as a percentage, and the status. The status text colours the row, and in the normal layout
 * it also sets a coloured HTML remark. The multi-type delegate set up in the constructor maps
 * types to layouts before any row is bound.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.WithdrawalItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jess.arms.widget.imageloader.ImageLoader;

import java.text.DecimalFormat;

public class WithdrawalRecordAdapter extends BaseQuickAdapter {
    private ImageLoader imageLoader;
    private com.jess.arms.di.component.AppComponent appComponent;
    private Context context;
    /**
     * Pattern "0.0" keeps one decimal place for the fee percentage.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");


    public WithdrawalRecordAdapter(Context context) {
        // No layout id is passed because each row's layout comes from the type registered on the
        // multi-type delegate below.
        super(null);
        this.context = context;
        appComponent = ((com.jess.arms.base.App) context.getApplicationContext()).getAppComponent();
        imageLoader = appComponent.imageLoader();
        setMultiTypeDelegate(new MultiTypeDelegate<WithdrawalItem>() {
            @Override
            protected int getItemType(WithdrawalItem withdrawalItem) {

                return typeOf(withdrawalItem);// 类型的标志
            }

            protected int typeOf(WithdrawalItem entity) {
                // The layout key is the record's own type field; a value other than 0 or 1 has no
                // registered layout.
                return entity.getType();
            }
        });
        //绑定type对应的item
        getMultiTypeDelegate().registerItemType(0, R.layout.rcv_withdrawals_item)
                .registerItemType(1, R.layout.rcv_withdrawals_failed_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to WithdrawalItem, so only that type may be placed in the data list.
        convertWithdrawal(helper, (WithdrawalItem) item);

    }

    protected void convertWithdrawal(BaseViewHolder helper, WithdrawalItem item) {
        // Type 0 gets the full remark treatment; any other type takes the failed-layout branch.
        if (item.getType() == 0) {
            try {
                String rateText;
                try {
                    // A decimal fee rate becomes a percentage, e.g. "0.006" gives 0.6 and prints
                    // "0.6". Text that won't parse, or a null rate, is shown as it stands.
                    rateText = decimalFormat.format(Double.parseDouble(item.getItem().getRate()) * 100);
                } catch (NumberFormatException | NullPointerException e) {
                    rateText = item.getItem().getRate();
                }
                helper.setText(R.id.withdrawals_account_item_tv, item.getItem().getAlipay_username())
                        .setText(R.id.withdrawals_time_item_tv, item.getItem().getCreate_time())
                        .setText(R.id.withdrawals_balance_item_tv, "-" + item.getItem().getAmount() + "（实际到账 ¥ " + item.getItem().getMoney() + "，" + rateText + "%支付宝渠道费）")
                        .setText(R.id.withdrawals_status_item_tv, item.getItem().getStatus());

                TextView textView = helper.getView(R.id.withdrawals_status_item_tv);
                // The status is matched by substring in this order: pending review, approved, then
                // rejected. A status matching none keeps its text but gets no remark or colour
                // change.
                if (item.getItem().getStatus().contains("待审核")) {
                    // An empty remark on a pending record shows a default "in progress" text.
                    helper.setText(R.id.withdrawals_remark_item_tv, Html.fromHtml("处理状态: <font color=#fb6a2c>" + (TextUtils.isEmpty(item.getItem().getRemark()) ? "处理中" : item.getItem().getRemark()) + "<font/>"));
                    textView.setTextColor(context.getResources().getColor(R.color.text_withdrawals_ing));
                } else if (item.getItem().getStatus().contains("审核通过")) {
                    helper.setText(R.id.withdrawals_remark_item_tv, Html.fromHtml("处理状态: <font color=#2c9c28>已处理，提现已到账，请在支付宝查收<font/>"));
                    textView.setTextColor(context.getResources().getColor(R.color.text_withdrawals_pass));
                } else if (item.getItem().getStatus().contains("不通过")) {
                    textView.setTextColor(context.getResources().getColor(R.color.text_withdrawals_error));
                    // A rejected record with no remark shows a default reason naming a wrong
                    // account or real name.
                    helper.setText(R.id.withdrawals_remark_item_tv, Html.fromHtml("处理状态: <font color=#979797>失败并退款至账户余额，原因为：" + (TextUtils.isEmpty(item.getItem().getRemark()) ? "支付宝账号或真实名称有误" : item.getItem().getRemark()) + "<font/>"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.getInstance().d("", "设置出错！！！！！");
            }
        } else {
            // In the failed layout the remark is shown as plain text, and the rate is multiplied
            // by 100 and appended as a raw double without the DecimalFormat.
            helper.setText(R.id.withdrawals_account_item_tv, item.getItem().getAlipay_username())
                .setText(R.id.withdrawals_time_item_tv, item.getItem().getCreate_time())
                .setText(R.id.withdrawals_balance_item_tv, "-" + item.getItem().getAmount() + "（实际到账 ¥ " + item.getItem().getMoney() + "，" + Double.parseDouble(item.getItem().getRate()) * 100 + "%支付宝渠道费）")
                .setText(R.id.withdrawals_status_item_tv, item.getItem().getStatus())
                    .setText(R.id.tv_remark,item.getItem().getRemark());

            TextView textView = helper.getView(R.id.withdrawals_status_item_tv);
            // Only the status colour follows the same three substring checks here; no HTML remark
            // is built.
            if (item.getItem().getStatus().contains("待审核")) {
                textView.setTextColor(context.getResources().getColor(R.color.text_withdrawals_ing));
            } else if (item.getItem().getStatus().contains("审核通过")) {
                textView.setTextColor(context.getResources().getColor(R.color.text_withdrawals_pass));
            } else if (item.getItem().getStatus().contains("不通过")) {
                textView.setTextColor(context.getResources().getColor(R.color.text_withdrawals_error));
            }
        }
    }
}
