/*
 * Binds the SticklistBean entries of the shop recommendation result with the same rules as the
 * main shop list. The stock row is hidden for goods type 5, and types 4, 6 and 7 each get their
 * own fallback drawable while any other type uses the default game icon. Only the text formatting
 * differs from the main list: there are no spaces around the units, and a full-width colon follows
 * the price label.
 */
package com.dalsalor.integration.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.entity.ShopRecommendResult;
import com.dalsalor.integration.mvp.ui.widget.TopRoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class RecommendShopAdapter extends BaseQuickAdapter<ShopRecommendResult.DataBeanX.SticklistBean, BaseViewHolder> {
    /**
     * Set by the only constructor and passed to every ImageLoader call.
     */
    private Context mContext;

    public RecommendShopAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ShopRecommendResult.DataBeanX.SticklistBean> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopRecommendResult.DataBeanX.SticklistBean item) {
        // Both branches are needed because a recycled row may still hold the previous item's
        // visibility. Only goods type 5 hides the stock row.
        if (item.getGoodstype() == 5) {
            helper.setVisible(R.id.ll_integral_shop_repertory, false);
        } else {
            helper.setVisible(R.id.ll_integral_shop_repertory, true);
        }

        // For example, score 100, stock 8 and money 10 give "100积分", "8" and "市场参考价：10元". The
        // empty-string concatenation turns the stock into text.
        helper.setText(R.id.tv_integral_shop_name, item.getGoodsname())
                .setText(R.id.tv_integral_shop_price_values, item.getScore() + "积分")
                .setText(R.id.tv_integral_shop_repertory_values, "" + item.getStock())
                .setText(R.id.tv_integral_shop_money, "市场参考价：" + item.getMoney() + "元");

        // A non-empty icon URL is loaded through ImageLoader with the type's drawable passed
        // twice. A null or empty one sets that drawable directly, so type 6 with no icon shows
        // bg_integral_gift. The casts need img_integral_shop_pic in the layout to be a
        // TopRoundImageView.
        switch (item.getGoodstype()) {
            case 4:
                if (!TextUtils.isEmpty(item.getGoodsicon())) {
                    ImageLoader.load(mContext, R.drawable.bg_integral_goods, R.drawable.bg_integral_goods, item.getGoodsicon(), helper.getView(R.id.img_integral_shop_pic));
                } else {
                    ((TopRoundImageView) helper.getView(R.id.img_integral_shop_pic)).setImageResource(R.drawable.bg_integral_goods);
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(item.getGoodsicon())) {
                    ImageLoader.load(mContext, R.drawable.bg_integral_gift, R.drawable.bg_integral_gift, item.getGoodsicon(), helper.getView(R.id.img_integral_shop_pic));
                } else {
                    ((TopRoundImageView) helper.getView(R.id.img_integral_shop_pic)).setImageResource(R.drawable.bg_integral_gift);
                }
                break;
            case 7:
                if (!TextUtils.isEmpty(item.getGoodsicon())) {
                    ImageLoader.load(mContext, R.drawable.bg_integral_account, R.drawable.bg_integral_account, item.getGoodsicon(), helper.getView(R.id.img_integral_shop_pic));
                } else {
                    ((TopRoundImageView) helper.getView(R.id.img_integral_shop_pic)).setImageResource(R.drawable.bg_integral_account);
                }
                break;
            default:
                if (!TextUtils.isEmpty(item.getGoodsicon())) {
                    ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getGoodsicon(), helper.getView(R.id.img_integral_shop_pic));
                } else {
                    ((TopRoundImageView) helper.getView(R.id.img_integral_shop_pic)).setImageResource(R.mipmap.icon_game_default);
                }
                break;
        }

    }
}
