/*
 * Bottom popup showing a game's icon and its recharge platforms in a three-column grid. The
 * constructor builds the view, adapter and PopupWindow; show must be called with an anchor view to
 * display it. Tapping a platform whose ispay is 1 calls navTo with the game and platform; any
 * other value shows a toast saying to recharge in the game. The cancel button closes the window.
 */
package com.dalsalor.pay.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalsalor.common.utils.ImageLoader;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.widget.RoundImageView;
import com.dalsalor.pay.entity.PayChargePlatformItemBean;
import com.dalsalor.pay.entity.PaySearchGameBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.List;

/*
 *充值合并聊天Dialog
 */
public class PayChannelToRechargedPop {

    private PopupWindow mDiscountWindow;
    private View rootView;
    private RecyclerView mRv;
    private ImageView ivGameIcon;
    private List<PayChargePlatformItemBean> mData;

    /**
     * gameBean must be non-null, because its image URL is read at once.
     */
    public PayChannelToRechargedPop(final Activity context, List<PayChargePlatformItemBean> data, final PaySearchGameBean gameBean, final OnItemClick onItemClick) {

        mData = data;
        rootView = LayoutInflater.from(context).inflate(R.layout.pay_dialog_channel, null);
        if (mDiscountWindow != null) {
            if (mDiscountWindow.isShowing()) {
                mDiscountWindow.dismiss();
            }
        }

        ivGameIcon = rootView.findViewById(com.dalsalor.common.R.id.ivGameIcon);
        // An empty or null URL shows the default icon without loading.
        if (!TextUtils.isEmpty(gameBean.getImgUrl())) {
            ImageLoader.load(context, R.mipmap.icon_game_default, R.mipmap.icon_game_default, gameBean.getImgUrl(), ivGameIcon);
        } else {
            ivGameIcon.setImageResource(R.mipmap.icon_game_default);
        }

        mRv = rootView.findViewById(R.id.pay_rv);
        // Three columns, matching the span count of 3 given to GridDecoration.
        mRv.setLayoutManager(new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false));
        final Adapter adapter = new Adapter(R.layout.pay_pop_platform_item, mData);
        mRv.addItemDecoration(new GridDecoration(3, 20, true));

        // Attaches the adapter to mRv, so mRv shows the platform list.
        adapter.bindToRecyclerView(mRv);
        mRv.setHasFixedSize(true);
        adapter.notifyDataSetChanged();

        // Full width and content height; the last argument makes the window focusable, so it takes
        // key input such as back.
        mDiscountWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mDiscountWindow.setAnimationStyle(R.style.Animation);
        mDiscountWindow.setTouchable(true);
        mDiscountWindow.setOutsideTouchable(true);
        // Set along with outside-touchable; on older platform versions, PopupWindow closes on an
        // outside tap only when it has a background drawable.
        mDiscountWindow.setBackgroundDrawable(new BitmapDrawable());

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDiscountWindow.dismiss();
            }
        });
        //设置item点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This adapter is the callback parameter, not the local one; the item is cast back
                // to the bean type.
                PayChargePlatformItemBean listBean = (PayChargePlatformItemBean) adapter.getItem(position);
                // Only ispay == 1 reaches the callback; 0 or any other value shows the toast.
                if (listBean.getIspay() == 1) {//是否支持充值合并聊天（0 不支持 1支持）
                    onItemClick.navTo(gameBean,listBean);
                } else {
                    //不支持合并充值的
                    Toasty.normal(context, "该游戏只支持在游戏内充值").show();
                }
            }
        });
    }


    /*
        设置dismiss监听
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {

        // The window is always created in the constructor, so this sets the listener in practice.
        if (mDiscountWindow != null) {
            mDiscountWindow.setOnDismissListener(listener);
        }
    }


    /*
        显示在界面
     */
    public void show(View view) {

        // A null anchor is ignored; otherwise the window appears at the bottom of the anchor's
        // window with no offset.
        if (view != null) {
            if (mDiscountWindow != null) {
                mDiscountWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Binds one bean per grid cell: platform icon, name, and selected state.
     */
    class Adapter extends BaseQuickAdapter<PayChargePlatformItemBean, BaseViewHolder> {

        public Adapter(int layoutResId, @Nullable List<PayChargePlatformItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PayChargePlatformItemBean item) {
            //平台icon
            RoundImageView ivGameIcon = helper.getView(R.id.img_game_platform);
            if (!TextUtils.isEmpty(item.getPlatformicon())) {
                // mContext here is BaseQuickAdapter's own field, not the popup's activity; with no
                // icon URL nothing is loaded.
                ImageLoader.load(mContext, R.mipmap.icon_game_default, R.mipmap.icon_game_default, item.getPlatformicon(), ivGameIcon);
            }

            // Selected marks platforms that do not support merged recharge. Both branches set it,
            // because view holders are recycled and would otherwise keep a previous item's state.
            if (item.getIspay() != 1) {//是否支持充值合并聊天（0 不支持 1支持）
                helper.getView(R.id.layout_platform).setSelected(true);
            } else {
                helper.getView(R.id.layout_platform).setSelected(false);
            }
            // Concatenating with "" turns a null name into the text "null" instead of passing null
            // to setText.
            helper.setText(R.id.tv_game_platform, "" + item.getPlatformname());
        }
    }

    /**
     * Changes the alpha of the whole activity window; 1.0 is opaque, and lower values make the
     * activity behind the popup translucent.
     */
    public void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams LayoutParams = activity.getWindow().getAttributes();
        LayoutParams.alpha = bgAlpha;
        activity.getWindow().setAttributes(LayoutParams);
    }


    /**
     * Called only for platforms whose ispay is 1.
     */
    public interface OnItemClick {
        void navTo(PaySearchGameBean gameBean,PayChargePlatformItemBean listBean);
    }
}
