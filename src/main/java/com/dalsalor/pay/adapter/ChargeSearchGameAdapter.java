/*
 * Binds game search results, each showing game name, platform name, platform icon and game icon,
 * plus a promotion area chosen by the item's flags. A payable item with show_discount of 1 shows
 * first-charge and refill discounts and, when nonzero, a points return. A payable item without
 * discount display shows a per-yuan points rate only while its points activity is on and its
 * rebate is set. Non-payable items hide every promotion view.
 */
package com.dalsalor.pay.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.ChargeSearchGmaeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeSearchGameAdapter extends BaseQuickAdapter<ChargeSearchGmaeResult.DataBeanX.DataBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Discounts are multiplied by ten and shown with one decimal; points are rounded to a whole
     * number by the second format.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");//折扣
    DecimalFormat integralFromat = new DecimalFormat("0");//积分

    public ChargeSearchGameAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ChargeSearchGmaeResult.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ChargeSearchGmaeResult.DataBeanX.DataBean item) {
        ImageView pIconview = (ImageView) helper.getView(R.id.pop_platform_icon_rimg);
        try {
            // Only payable games show discounts or points; others hide every block.
            if(item.getIspay()==1){
                if(item.getShow_discount()==1){
                    helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
                    helper.getView(R.id.ll_charge_discont).setVisibility(View.VISIBLE);//展示充值折扣
                    // Empty or "0" discounts are treated as "1" and render as "10.0折"; a real
                    // value such as "0.9" renders as "9.0折".
                    String first_discount = (!TextUtils.isEmpty(item.getFrist_discount())&&!"0".equals(item.getFrist_discount()))?item.getFrist_discount():"1";
                    String refill_discount =(!TextUtils.isEmpty(item.getRefill_discount())&&!"0".equals(item.getRefill_discount()))? item.getRefill_discount():"1";
                    Double f = Double.parseDouble(first_discount) * 10;
                    Double s = Double.parseDouble(refill_discount) * 10;
                    String firstCount = decimalFormat.format(f);//首充折扣
                    String refillCount = decimalFormat.format(s);//续充折扣
                    helper.setText(R.id.pop_first_discount_tv,firstCount + "折")
                            .setText(R.id.pop_refill_discount_tv,refillCount + "折");
                    // A nonzero returnscore is shown as an integer followed by the points suffix;
                    // zero hides its row.
                    if(item.getReturnscore()!=0){
                        helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.VISIBLE);//展示返积分
                        helper.setText(R.id.tv_platfrom_integral2,item.getReturnscore() + "积分");
                    }else {
                        helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.GONE);//隐藏
                    }
                    helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);
                }else{//不显示折扣
                    if(item.getActivity_status()==1){//开启积分活动
                        // The rebate is points per fen of each yuan: "0.050" times 100 gives 5, so
                        // the text says each yuan earns 5 points. A rebate of exactly "0.000"
                        // hides the row.
                        if(!TextUtils.isEmpty(item.getRebate())&&!"0.000".equals(item.getRebate())){
                            helper.getView(R.id.rl_platfrom_integral).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_platfrom_integral,"每充1元送"+integralFromat.format((Float.valueOf(item.getRebate())*100)) + "积分");
                        }else {
                            helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);//隐藏折扣和积分
                        }
                    }else {
                        helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);//隐藏折扣和积分
                    }
                    helper.getView(R.id.ll_charge_discont).setVisibility(View.GONE);
                    helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.GONE);
                }
            }else {
                helper.getView(R.id.rl_platfrom_integral).setVisibility(View.GONE);//隐藏折扣和积分
                helper.getView(R.id.ll_charge_discont).setVisibility(View.GONE);
                helper.getView(R.id.rl_platfrom_integral2).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.getInstance();
            LogUtils.d("", "充值折扣设置出错！！！！！");
        }

        helper.setText(R.id.pop_game_neme_tv, item.getGamename())
                .setText(R.id.pop_platform_name_tv, item.getPlatformname());
        if (!TextUtils.isEmpty(item.getPlatform_icon())) {
            pIconview.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getPlatform_icon(), pIconview);
        } else {
            pIconview.setVisibility(View.GONE);
            // Clearing the drawable drops any platform icon left from the row's previous item.
            pIconview.setImageDrawable(null);
        }
        ImageView imageView = (ImageView) helper.getView(R.id.iv_game_icon);
        // With no game icon the default icon is shown.
        if (!TextUtils.isEmpty(item.getGameicon())) {
            ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getGameicon(), imageView);
        } else {
            imageView.setImageResource(R.mipmap.icon_game_default);
        }

    }
}
