/*
 * Renders recently charged games in one of two row layouts, picked per item by its itemType().
 * Type 0 is a detailed row with a discount block, platform name and platform icon; type 1 is a
 * compact row with only game name and icon. All row content is read from the item's order object,
 * and images go through ImageLoader with the default game icon as placeholder and error image.
 * Only the four-argument constructor installs the type delegate and fills the platform list,
 * loading every stored platform when none is passed.
 */
package com.dalsalor.pay.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalor.common.db.entity.Platform;
import com.dalsalor.common.db.manager.PlatformManager;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.entity.GamesItem;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ChargeRecentGameAdapter extends BaseQuickAdapter<GamesItem, BaseViewHolder> {

    /**
     * Context handed to ImageLoader for each image load; both constructors set it.
     */
    private Context mContext;
    private PlatformManager platformManager;
    private List<Platform> platformList = new ArrayList<>();
    /**
     * Formats a discount that has been multiplied by ten to exactly one decimal, e.g. 0.85 becomes
     * 8.5 and 1 becomes 10.0.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * This constructor keeps the context but sets no multi-type delegate.
     */
    public ChargeRecentGameAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GamesItem> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    public ChargeRecentGameAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<GamesItem> data, List<Platform> platformList) {
        super(layoutResId, data);
        this.mContext = context;
        this.platformList = platformList;
        // Each item reports its own view type, so it must be one of the two types registered
        // below.
        setMultiTypeDelegate(new MultiTypeDelegate<GamesItem>() {
            @Override
            protected int getItemType(GamesItem userInfo) {
                //根据你的实体类来判断布局类型
                return userInfo.itemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.pay_rcv_charge_recent_game_item)
                .registerItemType(0, R.layout.rcv_home_charge_game_item);

        // A null or empty list falls back to every stored platform.
        if (this.platformList == null || this.platformList.size() <= 0) {
            platformManager = new PlatformManager();
            this.platformList = platformManager.loadAll();
        }
        // Logs the size of whichever list ended up in use, the passed one or the loaded one.
        LogUtils.d("", "platformList==" + this.platformList.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, GamesItem item) {
        // Row views are recycled, so the branches below set each view's visibility explicitly
        // instead of relying on the layout default.
        switch (helper.getItemViewType()) {
            case 0:
                RoundImageView platformIconView = (RoundImageView)helper.getView(R.id.iv_icon_platform);
                ImageView imageView = (ImageView) helper.getView(R.id.ic_game_icon);
                TextView warrLayout = (TextView) helper.getView(R.id.tv_platform_name);

                LinearLayout layoutDiscount=(LinearLayout)helper.getView(R.id.layout_game_disount);//折扣布局
                try {
                    // A missing discount string counts as "1", i.e. full price, which renders as
                    // 10.0 after scaling.
                    String first_discount = TextUtils.isEmpty(item.order.getFrist_discount()) ? "1" : item.order.getFrist_discount();
                    String refill_discount = TextUtils.isEmpty(item.order.getRefill_discount()) ? "1" : item.order.getRefill_discount();
                    Double f = Double.parseDouble(first_discount) * 10;
                    Double s = Double.parseDouble(refill_discount) * 10;
                    String firstCount = decimalFormat.format(f);//首充折扣
                    String refillCount = decimalFormat.format(s);//续充折扣
                    // The block is hidden only for order type "4" with a first-charge discount
                    // that formats as "0.0". Every other row shows it, including a full-price one.
                    if ("0.0".equals(firstCount) && "4".equals(item.order.getType())) {
                        layoutDiscount.setVisibility(View.GONE);
                    } else {
                        layoutDiscount.setVisibility(View.VISIBLE);
                    }
                    helper.setText(R.id.tv_first, firstCount + "折")
                            .setText(R.id.tv_secend, refillCount + "折");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.getInstance();
                    LogUtils.d("", "充值折扣设置出错！！！！！");
                }

                helper.setText(R.id.tv_game_name, item.order.getPfgamename());
                // Order types 2, 3 and 4 show the platform name and icon, each hidden on its own
                // when its value is empty.
                if ("2".equals(item.order.getType()) || "3".equals(item.order.getType()) || "4".equals(item.order.getType())) {
                    platformIconView.setVisibility(View.VISIBLE);
                    warrLayout.setVisibility(View.VISIBLE);
                    // An empty URL falls back to the default drawable, so the recycled image view
                    // never keeps another game's icon.
                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.order.getGameicon(), imageView);
                    } else {
                        imageView.setImageResource(R.mipmap.icon_game_default);
                    }
                    if (!TextUtils.isEmpty(item.order.getPlatformname())) {

                        warrLayout.setText(item.order.getPlatformname());
                    } else {

                        warrLayout.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(item.order.getPlatformicon())) {
                        ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.order.getPlatformicon(), platformIconView);
                    } else {

                        platformIconView.setVisibility(View.GONE);
                    }
                } else {
                    platformIconView.setVisibility(View.GONE);
                    if ("3".equals(item.order.getGoodstype())) {
                        if (!TextUtils.isEmpty(item.order.getPlatformname())) {
                            warrLayout.setVisibility(View.VISIBLE);
                            warrLayout.setText(item.order.getPlatformname());
                        } else {
                            warrLayout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        warrLayout.setVisibility(View.INVISIBLE);
                    }
                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.order.getGameicon(), imageView);

                    } else {
                        // With no game icon URL, the fallback depends on goods type: "2" gets the
                        // service drawable, "1" the name drawable, and anything else the default
                        // game icon.
                        if ("2".equals(item.order.getGoodstype())) {
                            imageView.setImageResource(R.drawable.ic_product_service);
                        } else if ("1".equals(item.order.getGoodstype())) {
                            imageView.setImageResource(R.drawable.ic_product_name);
                        } else if ("3".equals(item.order.getGoodstype())) {
                            imageView.setImageResource(R.mipmap.icon_game_default);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_game_default);
                        }
                    }
                }
                break;
            // The compact row binds only name and icon. Each order type loads the game icon, or
            // sets the default, in the same way.
            case 1:
                ImageView ic_game_icon = (ImageView) helper.getView(R.id.ic_game_icon);
                helper.setText(R.id.tv_game_name, item.order.getPfgamename());
                if ("2".equals(item.order.getType())) {
                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.order.getGameicon(), ic_game_icon);
                    } else {
                        ic_game_icon.setImageResource(R.mipmap.icon_game_default);
                    }
                } else if ("3".equals(item.order.getType())) {
                    helper.setText(R.id.tv_game_name, item.order.getPfgamename());

                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.order.getGameicon(), ic_game_icon);
                    } else {
                        ic_game_icon.setImageResource(R.mipmap.icon_game_default);
                    }
                } else {
                    if (!TextUtils.isEmpty(item.order.getGameicon())) {
                        ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.order.getGameicon(), ic_game_icon);

                    } else {
                        ic_game_icon.setImageResource(R.mipmap.icon_game_default);
                    }
                }
                break;
        }
    }

}
