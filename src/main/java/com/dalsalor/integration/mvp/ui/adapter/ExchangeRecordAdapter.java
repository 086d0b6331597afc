/*
 * Renders a user's exchange records and picks each row's layout from its goods type. Type 1 uses
 * the express layout, and types 2, 3, 4, 6 and 7 share the virtual layout. convert first chooses a
 * background image from the goods type. It then fills the fields for the row's view type and sets
 * which of the virtual layout's three detail containers is visible. Last, it wires the
 * show-password checkbox to switch the password field between masked and plain text.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.entity.ExchangeRecordResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordResult.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Set only by the two-argument constructor, and used as the context for the ImageLoader calls
     * in convert.
     */
    private Context mContext;

    /**
     * Leaves the context null and installs no type delegate or layout registrations.
     */
    public ExchangeRecordAdapter(@Nullable List<ExchangeRecordResult.DataBeanX.DataBean> data) {
        super(data);
    }

    public ExchangeRecordAdapter(Context context, @Nullable List<ExchangeRecordResult.DataBeanX.DataBean> data) {
        super(data);
        mContext = context;
        // Makes the goods type the view type, so getItemViewType in convert returns the same
        // number as getGoodstype for that item.
        setMultiTypeDelegate(new MultiTypeDelegate<ExchangeRecordResult.DataBeanX.DataBean>() {
            @Override
            protected int getItemType(ExchangeRecordResult.DataBeanX.DataBean dataBean) {
                return dataBean.getGoodstype();
            }
        });
        // Type 5 is not registered here. Types 2, 3, 4, 6 and 7 share one layout and differ only
        // in which detail container convert makes visible.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.int_rcv_exchange_express)
                .registerItemType(2, R.layout.int_rcv_exchange_virtual)
                .registerItemType(3, R.layout.int_rcv_exchange_virtual)
                .registerItemType(4, R.layout.int_rcv_exchange_virtual)
                .registerItemType(6, R.layout.int_rcv_exchange_virtual)
                .registerItemType(7, R.layout.int_rcv_exchange_virtual);
    }


    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordResult.DataBeanX.DataBean item) {

        // Looked up before the type switch. The three containers are only touched in the
        // virtual-layout branches, and the checkbox is null-checked before its listener is set.
        LinearLayout llGoodsCard = helper.getView(R.id.ll_goods_card);      //卡密
        LinearLayout llGoodsVoucher = helper.getView(R.id.ll_goods_voucher);
        LinearLayout llGoodsRemark = helper.getView(R.id.ll_goods_remark);    //激活码或兑换内容

        CheckBox cbSeePwd = helper.getView(R.id.tv_goods_see_pwd);
        EditText etGoodsPassword = helper.getView(R.id.tv_goods_card_password);

        // Chooses the fallback image by goods type: 4, 6 and 7 have their own drawables, and every
        // other type, including 1, 2 and 3, uses the default game icon. A non-empty icon URL is
        // loaded through ImageLoader with that drawable passed twice. A null or empty one sets the
        // drawable directly, so type 7 with no icon shows bg_integral_account.
        switch (item.getGoodstype()) {
            case 4:
                if (!TextUtils.isEmpty(item.getGoodsicon())) {
                    ImageLoader.load(mContext, R.drawable.bg_integral_goods, R.drawable.bg_integral_goods, item.getGoodsicon(), helper.getView(R.id.iv_goods_bg));
                } else {
                    ((ImageView) helper.getView(R.id.iv_goods_bg)).setImageResource(R.drawable.bg_integral_goods);
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(item.getGoodsicon())) {
                    ImageLoader.load(mContext, R.drawable.bg_integral_gift, R.drawable.bg_integral_gift, item.getGoodsicon(), helper.getView(R.id.iv_goods_bg));
                } else {
                    ((ImageView) helper.getView(R.id.iv_goods_bg)).setImageResource(R.drawable.bg_integral_gift);
                }
                break;
            case 7:
                if (!TextUtils.isEmpty(item.getGoodsicon())) {
                    ImageLoader.load(mContext, R.drawable.bg_integral_account, R.drawable.bg_integral_account, item.getGoodsicon(), helper.getView(R.id.iv_goods_bg));
                } else {
                    ((ImageView) helper.getView(R.id.iv_goods_bg)).setImageResource(R.drawable.bg_integral_account);
                }
                break;
            default:
                if (!TextUtils.isEmpty(item.getGoodsicon())) {
                    ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getGoodsicon(), helper.getView(R.id.iv_goods_bg));
                } else {
                    ((ImageView) helper.getView(R.id.iv_goods_bg)).setImageResource(R.mipmap.icon_game_default);
                }
                break;
        }

        // The delegate made the view type equal to the goods type, so this branch always matches
        // the layout inflated for the row.
        switch (helper.getItemViewType()) {
            case 1:
                // Express rows show the delivery address and contact. The tracking-number field
                // shows "等待发货" while getExpress_orderid is null or empty.
                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                        .setText(R.id.tv_goods_score, item.getScore() + "积分")
                        .setText(R.id.tv_goods_price, item.getMoney() + "元")
                        .setText(R.id.tv_exchange_time, "兑换时间 :" + item.getCreate_time())
                        .setText(R.id.tv_express_time, "发货时间 :" + item.getSendgoods_time())
                        .setText(R.id.tv_goods_address, item.getAddress())
                        .setText(R.id.tv_goods_phone, item.getContact_phone())
                        .setText(R.id.tv_goods_person, item.getContact_person())
                        .setText(R.id.tv_goods_orderid, TextUtils.isEmpty(item.getExpress_orderid()) ? "等待发货" : item.getExpress_orderid());
                break;
            case 2:
                // Each virtual branch sets all three containers' visibility, because a recycled
                // row keeps the visibility left by the previous item it showed.
                llGoodsCard.setVisibility(View.VISIBLE);
                llGoodsVoucher.setVisibility(View.GONE);
                llGoodsRemark.setVisibility(View.GONE);

                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                        .setText(R.id.tv_goods_score, item.getScore() + "积分")
                        .setText(R.id.tv_goods_price, item.getMoney() + "元")
                        .setText(R.id.tv_exchange_time, "兑换时间 :" + item.getCreate_time())
                        .setText(R.id.tv_goods_card, item.getCard())
                        .setText(R.id.tv_goods_card_password, item.getCard_password())
                        .setText(R.id.tv_goods_card_name, "卡号：")
                        .setText(R.id.tv_goods_pwd_name, "卡密：");
                break;
            case 3:
                // Vouchers show only the container holding the end time.
                llGoodsCard.setVisibility(View.GONE);
                llGoodsVoucher.setVisibility(View.VISIBLE);
                llGoodsRemark.setVisibility(View.GONE);

                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                        .setText(R.id.tv_goods_score, item.getScore() + "积分")
                        .setText(R.id.tv_goods_price, item.getMoney() + "元")
                        .setText(R.id.tv_exchange_time, "兑换时间 :" + item.getCreate_time())
                        .setText(R.id.tv_goods_end_time, item.getEnd_time());
                break;
            case 4:
                llGoodsCard.setVisibility(View.GONE);
                llGoodsVoucher.setVisibility(View.GONE);
                // Types 4 and 6 share the remark container. Type 4 fills it with the remark after
                // "备注内容:", and type 6 with the activation code after "激活码:".
                llGoodsRemark.setVisibility(View.VISIBLE);

                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                        .setText(R.id.tv_goods_score, item.getScore() + "积分")
                        .setText(R.id.tv_goods_price, item.getMoney() + "元")
                        .setText(R.id.tv_exchange_time, "兑换时间 :" + item.getCreate_time())
                        .setText(R.id.tv_goods_remark, "备注内容:" + item.getRemark());
                break;
            case 6:
                llGoodsCard.setVisibility(View.GONE);
                llGoodsVoucher.setVisibility(View.GONE);
                llGoodsRemark.setVisibility(View.VISIBLE);

                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                        .setText(R.id.tv_goods_score, item.getScore() + "积分")
                        .setText(R.id.tv_goods_price, item.getMoney() + "元")
                        .setText(R.id.tv_exchange_time, "兑换时间 :" + item.getCreate_time())
                        .setText(R.id.tv_goods_remark, "激活码:" + item.getCode());
                break;
            case 7:
                // Type 7 reuses the card container and fields of type 2, filled with the account
                // and password and labelled "账号：" and "密码：".
                llGoodsCard.setVisibility(View.VISIBLE);
                llGoodsVoucher.setVisibility(View.GONE);
                llGoodsRemark.setVisibility(View.GONE);

                helper.setText(R.id.tv_goods_name, item.getGoodsname())
                        .setText(R.id.tv_goods_score, item.getScore() + "积分")
                        .setText(R.id.tv_goods_price, item.getMoney() + "元")
                        .setText(R.id.tv_exchange_time, "兑换时间 :" + item.getCreate_time())
                        .setText(R.id.tv_goods_card, item.getAccount())
                        .setText(R.id.tv_goods_card_password, item.getPassword())
                        .setText(R.id.tv_goods_card_name, "账号：")
                        .setText(R.id.tv_goods_pwd_name, "密码：");
                break;
            // Any other view type leaves the text fields as the layout or an earlier bind left
            // them.
            default:
                break;
        }

        // Setting the listener on each bind replaces the one from the row's previous item.
        // Checking shows the password as plain text through HideReturnsTransformationMethod, and
        // unchecking masks it again with PasswordTransformationMethod.
        if (cbSeePwd != null) {
            cbSeePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        etGoodsPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        etGoodsPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
            });
        }
    }
}
