/*
 * Binds each score voucher to a list row: the goods icon is loaded from its URL with Glide, and
 * the row also shows the goods name and the score followed by the "积分" label. Rows are recycled by
 * the base adapter, so convert sets every field on each call.
 */
package com.dalsalor.pay.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalsalor.guardian.R;
import com.dalsalor.pay.entity.ScoreVoucherResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScoreVoucherAdapter extends BaseQuickAdapter<ScoreVoucherResult.ScoreVoucher, BaseViewHolder>{

    /**
     * This context is passed to Glide and is set only by the three-argument constructor.
     */
    private Context mContext;


    public ScoreVoucherAdapter(@LayoutRes int layoutResId, @Nullable List<ScoreVoucherResult.ScoreVoucher> data) {
        super(layoutResId, data);
    }

    public ScoreVoucherAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ScoreVoucherResult.ScoreVoucher> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreVoucherResult.ScoreVoucher item) {
        // An empty icon skips the load and clears the image the recycled view held before.
        if (!TextUtils.isEmpty(item.getGoodsicon())){
            Glide.with(mContext).load(item.getGoodsicon())
                    .into((ImageView) helper.getView(R.id.img_voucher_bg));
        } else {
            ((ImageView) helper.getView(R.id.img_voucher_bg)).setImageDrawable(null);
        }
        // BaseViewHolder.setText returns the holder, which lets both text fields be set in one
        // chain. A score of 200 shows as "200 积分".
        helper.setText(R.id.tv_voucher_name,item.getGoodsname())
                .setText(R.id.tv_voucher_money,item.getScore() + " 积分");
    }
}
