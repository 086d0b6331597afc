/*
 * Binds one order per row: status is turned into an index into two parallel tables of text and
 * colour. The account falls back to the phone given at construction. Every button and the order id
 * are sent to the adapter's child-click listener.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.OrderHistoryResult;

import java.util.List;

/**
 * A recharge order: its id (tap to copy), game, platform, account (the user's phone for a coin
 * order, which has none), amount, time and status in the header's colours; and its buttons: customer
 * service, help, comment and pay again.
 */
public class OrderHistoryAdapter extends BaseQuickAdapter<OrderHistoryResult.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Both tables are indexed by the same status: 0 for paying, 1 for paid, 2 for failed. The two
     * arrays must stay in the same order.
     */
    private static final int[] STATUS_TEXT = {R.string.order_paying, R.string.order_paid, R.string.order_failed};
    private static final int[] STATUS_BG = {R.color.order_paying, R.color.order_paid, R.color.order_failed};
    private final Context context;
    private final String phone;

    public OrderHistoryAdapter(Context context, int layoutResId, List<OrderHistoryResult.DataBeanX.DataBean> data, int type, String phone) {
        super(layoutResId, data);
        this.context = context;
        this.phone = phone;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderHistoryResult.DataBeanX.DataBean item) {
        // Any status other than "1" or "2", including null, maps to 0. For example, "2" picks
        // STATUS_TEXT[2] and STATUS_BG[2].
        int status = "1".equals(item.getStatus()) ? 1 : "2".equals(item.getStatus()) ? 2 : 0;
        helper.setText(R.id.recharge_order_tv, context.getString(R.string.order_id, item.getOrderid()))
                .setText(R.id.tv_order_game, item.getPfgamename() + "  " + (TextUtils.isEmpty(item.getPlatformname()) ? "" : item.getPlatformname()))
                .setText(R.id.tv_order_account, context.getString(R.string.order_account, TextUtils.isEmpty(item.getAccount()) ? phone : item.getAccount()))
                .setText(R.id.tv_order_amount, context.getString(R.string.order_amount, item.getAmount()))
                .setText(R.id.tv_order_time, item.getCreate_time())
                .setText(R.id.tv_order_status, STATUS_TEXT[status])
                .setBackgroundRes(R.id.tv_order_status, STATUS_BG[status])
                .addOnClickListener(R.id.recharge_order_tv)
                .addOnClickListener(R.id.recharge_service_tv)
                .addOnClickListener(R.id.recharge_help_layout)
                .addOnClickListener(R.id.recharge_comment_tv)
                .addOnClickListener(R.id.recharge_continue_tv);
    }
}
