/*
 * Shows one mixed list for payment search: history entries (type 5), recently charged or
 * downloaded games (6), game results (7) and recent purchases (8). Each item supplies its own view
 * type through getItemType(), and types 6 and 7 are cast to PaySearchCharge and PaySearchGameBean,
 * so the item class must match its type. Section headers appear on the first row of each run of
 * items that share a list type with the item before them. Deleting a history row reports an event,
 * notifies the optional listener, then removes the row and refreshes the list.
 */
package com.dalsalor.pay.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.entity.IPaySearchVO;
import com.dalsalor.pay.entity.PaySearchCharge;
import com.dalsalor.pay.entity.PaySearchGameBean;
import com.dalsalor.pay.widget.TagContainerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.util.List;

public class PaySearchAdapter extends BaseQuickAdapter<IPaySearchVO, BaseViewHolder> {

    /**
     * Set through setType; a value of 1 selects the header text that mentions both downloads and
     * charges for type 6 rows.
     */
    private int type;

    public PaySearchAdapter(@Nullable List<IPaySearchVO> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<IPaySearchVO>() {
            @Override
            protected int getItemType(IPaySearchVO userInfo) {
                //根据你的实体类来判断布局类型
                return userInfo.getItemType();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(5, R.layout.pay_rcv_search_history_item)
                .registerItemType(6, R.layout.pay_search_rcv__recharge_item)
                .registerItemType(7, R.layout.pay_search_rcv_result_item)
                .registerItemType(8, R.layout.pay_search_rcv_result_purchase_item);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, IPaySearchVO item) {
        // Runs for every view type, so each registered layout needs a tvGameName view.
        helper.setText(com.dalsalor.common.R.id.tvGameName, item.getGameName());
        switch (helper.getItemViewType()) {
            case 5://搜索记录
                helper.getView(R.id.v_del_dol).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportManager.sendAppEvent(new StatisticsInfo.StatisticsBean("recharge", "delhtschrecord", AppParamsUtils.fromCache));

                        // The position is read at click time rather than bind time because earlier
                        // removals shift rows; a negative value means the row is no longer bound,
                        // and the click is ignored.
                        int position = helper.getAdapterPosition();
                        if (position < 0) {
                            return;
                        }
                        if (listener != null) {
                            listener.delAction(item.getGameName());
                        }
                        // The whole list is refreshed rather than one row so that the history
                        // header is recomputed for whichever row becomes first.
                        getData().remove(position);
                        notifyDataSetChanged();
                    }
                });
                View tTitle = helper.getView(R.id.subTitle);
                // History rows show their header only on the first position of the list.
                tTitle.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
                break;
            case 6://搜索最近充值游戏

                loadImg(helper, item);
                showSubTitle(helper, helper.getAdapterPosition(), item);
                helper.setText(R.id.tv_platform_name, item.getPlatformName());
                int gameState = item.getGameState();
                // State 1 reads as charged, 2 as downloaded and any other value as installed; the
                // background drawable is chosen by the same mapping.
                helper.setText(R.id.pay_game_status, gameState == 1 ? "充值过" : gameState == 2 ? "下载过" : "已安装");
                helper.setBackgroundRes(R.id.pay_game_status, gameState == 1 ? R.drawable.bg_recharge_tip : gameState == 2 ? R.drawable.bg_download_tip : R.drawable.bg_install_tip);
                if (type == 1) {
                    helper.setText(R.id.subTitle, "最近下载或充值过的游戏");
                } else {
                    helper.setText(R.id.subTitle, "最近值过的游戏");
                }


                // The account line is shown only for games the user has charged.
                helper.setVisible(R.id.tvAccount, gameState == 1);
                String platformicon = ((PaySearchCharge) item).getPlatformicon();
                ImageView ivPlatform = helper.getView(R.id.ivPlatform);
                if (!TextUtils.isEmpty(platformicon)) {
                    ivPlatform.setVisibility(View.VISIBLE);
                    loadImg(helper, platformicon, ivPlatform);
                } else {
                    ivPlatform.setVisibility(View.GONE);
                }
                helper.setText(R.id.tvAccount, "账号 : " + ((PaySearchCharge) item).getAccount());

                break;
            case 7://搜索游戏
                loadImg(helper, item);
                showSubTitle1(helper, helper.getAdapterPosition(), item);
                showSubTitle(helper, helper.getAdapterPosition(), item);
                PaySearchGameBean paySearchGameBean = (PaySearchGameBean) item;
                TagContainerView tag = helper.getView(R.id.tag_type2);
                View llPlatform = helper.getView(R.id.llPaltform);
                ImageView ivPlatform1 = helper.getView(R.id.ivPlatform);
                // Type "1" results show the platform row and hide the tags; any other type shows
                // the tags on a single line instead.
                if (paySearchGameBean.getType().equals("1")) {
                    tag.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(paySearchGameBean.getPlatformIcon())) {
                        ivPlatform1.setVisibility(View.VISIBLE);
                        loadImg(helper, paySearchGameBean.getPlatformIcon(), ivPlatform1);
                    } else {
                        ivPlatform1.setVisibility(View.GONE);
                    }
                    helper.setText(R.id.tv_platform_name, "" + paySearchGameBean.getPlatformName());
                    llPlatform.setVisibility(View.VISIBLE);
                } else {
                    llPlatform.setVisibility(View.GONE);
                    tag.setVisibility(View.VISIBLE);
                    tag.setMaxLines(1);
                    tag.setTags(item.getTag());
                }
                // This runs after showSubTitle1, so it overrides that call and hides the tag
                // divider on the first row.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.vTag).setVisibility(View.GONE);
                }

                break;
            case 8://搜索最近购买的商品
                helper.setText(R.id.subTitle, "最近购买记录");
                loadImg(helper, item);
                // The divider line follows the header, so it appears only where a new section
                // starts.
                boolean show = showSubTitle(helper, helper.getAdapterPosition(), item);
                helper.getView(R.id.vline).setVisibility(show ? View.VISIBLE : View.GONE);

                helper.setText(R.id.amount_view, "商品名 : " + item.getGoodsname());
                break;
        }
    }

    /**
     * Returns whether the header is shown. Position 0 always shows it; later rows show it only
     * when their list type differs from the previous item. For list types A, A, B, headers appear
     * at positions 0 and 2.
     */
    private boolean showSubTitle(BaseViewHolder helper, int position, IPaySearchVO item) {
        if (position == 0) {
            View tTitle = helper.getView(R.id.subTitle);
            tTitle.setVisibility(View.VISIBLE);
            return true;
        }
        if (getData().get(position - 1).getListtype() == item.getListtype()) {
            helper.getView(R.id.subTitle).setVisibility(View.GONE);
            return false;
        } else {
            helper.getView(R.id.subTitle).setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Same rule as showSubTitle, applied to the vTag view instead of the header.
     */
    private boolean showSubTitle1(BaseViewHolder helper, int position, IPaySearchVO item) {
        if (position == 0) {
            helper.getView(R.id.vTag).setVisibility(View.VISIBLE);
            return true;
        }
        if (getData().get(position - 1).getListtype() == item.getListtype()) {
            helper.getView(R.id.vTag).setVisibility(View.GONE);
            return false;
        } else {
            helper.getView(R.id.vTag).setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * Optional; the delete click checks it for null before calling it.
     */
    OnDelListener listener;

    public void setOnDelListener(OnDelListener listener) {
        this.listener = listener;
    }

    public interface OnDelListener {
        void delAction(String gameName);
    }

    /**
     * Clears the game icon before loading so a recycled row does not keep the previous item's
     * image while the new one arrives.
     */
    private void loadImg(BaseViewHolder helper, IPaySearchVO item) {
        ImageView ivGameIcon = helper.getView(com.dalsalor.common.R.id.ivGameIcon);
        ivGameIcon.setImageDrawable(null);
        loadImg(helper, item.getImgUrl(), ivGameIcon);
    }

    /**
     * mContext here is the inherited adapter field, since this class declares none. An empty URL
     * shows the default game icon instead of loading.
     */
    private void loadImg(BaseViewHolder helper, String url, ImageView view) {
        view.setImageDrawable(null);
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, url, view);
        } else {
            view.setImageResource(R.mipmap.icon_game_default);
        }
    }
}
