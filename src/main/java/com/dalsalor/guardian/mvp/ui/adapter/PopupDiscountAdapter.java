/*
 * Turns each discount into a row: the platform name comes from the id map, and the two discount
 * fractions are scaled to 折 values and put into one formatted string.
 */
package com.dalsalor.guardian.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.utils.ConvertUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.DiscountResult;

import java.util.HashMap;
import java.util.List;

/** A game's discount on each platform: the platform, the first and the later recharges' discounts; a row tap picks it. */
public class PopupDiscountAdapter extends BaseQuickAdapter<DiscountResult.Discount, BaseViewHolder> {
    private final Context context;
    /**
     * Maps platform ids to platforms; an id missing from the map shows as itself.
     */
    private final HashMap<String, Platform> platforms;

    public PopupDiscountAdapter(Context context, int layoutResId, List<DiscountResult.Discount> data, HashMap<String, Platform> platforms,
                                String gameIcon, String gameName, String rechargeStatus) {
        super(layoutResId, data);
        this.context = context;
        this.platforms = platforms;
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountResult.Discount item) {
        // Without a matching platform, the raw platform id is shown as the name.
        Platform platform = platforms.get(item.getPlatformid());
        helper.setText(R.id.tv_platform_name, platform != null ? platform.getName() : item.getPlatformid())
                .setText(R.id.tv_discount, context.getString(R.string.game_discounts, discount(item.getFrist_discount()), discount(item.getRefill_discount())))
                .addOnClickListener(R.id.ll_discount_item);
    }

    /** "0.85" reads 8.5 (折). */
    private static String discount(String value) {
        // An empty value shows "10", which is full price. A value that is not a number makes
        // Float.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(value) ? "10" : ConvertUtils.FloatToString(Float.valueOf(value) * 10);
    }
}
