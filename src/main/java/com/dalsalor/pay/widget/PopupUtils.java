/*
 * Shows a customer-contact popup filled from a UserServiceResult.DataBean: a phone row, up to four
 * QQ contacts, up to four WeChat contacts and a QQ group row. One shared instance holds the
 * current popup and an optional DismissCallBack, so a new show() first closes any popup still
 * showing, and dismiss() can close it from elsewhere. show() inflates the layout, fills or hides
 * each row from the bean, wires click handlers that pass the chosen value to PermissionUtil,
 * optionally dims the activity, then builds and shows the window. When the window closes, its
 * listener restores the dim, clears the held popup and fires the callback.
 */
package com.dalsalor.pay.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.PermissionUtil;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.zhy.autolayout.AutoLinearLayout;

import es.dmoral.toasty.Toasty;

/**
 * 单例客服弹框popupwindow
 */

public class PopupUtils {
    /**
     * Created on the first getInstance() call and reused afterwards, so the fields below persist
     * across every show().
     */
    private static PopupUtils singleton = null;
    /**
     * Kept between shows: one registration is notified each time a popup closes, until
     * setDismissCallBack replaces it.
     */
    private DismissCallBack mDismissCallBack;
    /**
     * The popup currently held; only the dismiss listener set in show() resets it to null.
     */
    private CustomPopupWindow mCustomPopupWindow;

    private PopupUtils() {

    }

    /**
     * Null is checked once without the lock and again inside it, so only one instance is created
     * even when several threads call at once.
     */
    public static PopupUtils getInstance() {
        if (singleton == null) {
            synchronized (PopupUtils.class) {
                if (singleton == null) {
                    singleton = new PopupUtils();
                }
            }
        }
        return singleton;
    }

    public void setDismissCallBack(DismissCallBack dismissCallBack) {
        mDismissCallBack = dismissCallBack;
    }

    /**
     * context is cast to Activity in several places below, so it must be an Activity or a
     * ClassCastException is thrown. A null bean returns before anything is inflated or dismissed.
     */
    public void show(final Context context, final UserServiceResult.DataBean userDataBean) {
        if (null == userDataBean) return;
        // Closing the old popup here runs that popup's own dismiss listener, which clears the
        // field and calls the callback before the replacement is built.
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()) {
            mCustomPopupWindow.dismiss();
        }
        View view = View.inflate(context, R.layout.pay_pop_kefu, null);
        AutoLinearLayout llPhone = view.findViewById(R.id.ll_phone);
        TextView tvPhone = view.findViewById(R.id.tv_phone);
        AutoLinearLayout llQq = view.findViewById(R.id.ll_qq);
        AutoLinearLayout layoutQq1= view.findViewById(R.id.layout_qq1);
        TextView tvQqNum1 = view.findViewById(R.id.tv_qq_num1);
        TextView tvQqTime1 = view.findViewById(R.id.tv_qq_time1);
        AutoLinearLayout layoutQq2= view.findViewById(R.id.layout_qq2);
        TextView tvQqNum2 = view.findViewById(R.id.tv_qq_num2);
        TextView tvQqTime2 = view.findViewById(R.id.tv_qq_time2);
        AutoLinearLayout llQq2 = view.findViewById(R.id.ll_qq2);
        AutoLinearLayout layoutQq3= view.findViewById(R.id.layout_qq3);
        TextView tvQqNum3 = view.findViewById(R.id.tv_qq_num3);
        TextView tvQqTime3 = view.findViewById(R.id.tv_qq_time3);
        AutoLinearLayout layoutQq4= view.findViewById(R.id.layout_qq4);
        TextView tvQqNum4 = view.findViewById(R.id.tv_qq_num4);
        TextView tvQqTime4 = view.findViewById(R.id.tv_qq_time4);
        AutoLinearLayout llWeixin = view.findViewById(R.id.ll_weixin);
        TextView tvWeixinNum1 = view.findViewById(R.id.tv_weixin_num1);
        TextView tvWeixinNum2 = view.findViewById(R.id.tv_weixin_num2);
        TextView tvWeixinNum3 = view.findViewById(R.id.tv_weixin_num3);
        TextView tvWeixinNum4 = view.findViewById(R.id.tv_weixin_num4);
        TextView tvWeixinTime1 = view.findViewById(R.id.tv_weixin_time1);
        TextView tvWeixinTime2 = view.findViewById(R.id.tv_weixin_time2);
        TextView tvWeixinTime3 = view.findViewById(R.id.tv_weixin_time3);
        TextView tvWeixinTime4 = view.findViewById(R.id.tv_weixin_time4);
        AutoLinearLayout llWeixin2 = view.findViewById(R.id.ll_weixin2);
        AutoLinearLayout layoutWeChat1 = view.findViewById(R.id.layout_weChat1);
        AutoLinearLayout layoutWeChat2 = view.findViewById(R.id.layout_weChat2);
        AutoLinearLayout layoutWeChat3 = view.findViewById(R.id.layout_weChat3);
        AutoLinearLayout layoutWeChat4 = view.findViewById(R.id.layout_weChat4);
        AutoLinearLayout llQqGroup = view.findViewById(R.id.ll_qq_group);
        TextView tvQqGroup = view.findViewById(R.id.tv_qq_group);

        // Grouping the slot views lets the loops below pair view i with list entry i.
        TextView[] qqNumViews = {tvQqNum1, tvQqNum2, tvQqNum3, tvQqNum4};
        TextView[] qqTimeViews = {tvQqTime1, tvQqTime2, tvQqTime3, tvQqTime4};
        TextView[] weixinNumViews = {tvWeixinNum1, tvWeixinNum2, tvWeixinNum3, tvWeixinNum4};
        TextView[] weixinTimeViews = {tvWeixinTime1, tvWeixinTime2, tvWeixinTime3, tvWeixinTime4};
        //电话
        if (TextUtils.isEmpty(userDataBean.getPhone())) {
            llPhone.setVisibility(View.GONE);
        } else {
            // A null or empty number hides the whole row; otherwise the label is prefixed, e.g.
            // 123 becomes 电话:123.
            tvPhone.setText("电话:" + userDataBean.getPhone());
        }
        //qq
        try {
            if (null != userDataBean.getQqarr() && userDataBean.getQqarr().size() > 0) {
                int size = userDataBean.getQqarr().size();
                // Runs over all four views whatever the list size: entries past the fourth are not
                // shown, and number views for missing slots get empty text rather than being
                // hidden.
                for (int i = 0; i < qqNumViews.length; i++) {
                    if (userDataBean.getQqarr().size() > i) {
                        qqNumViews[i].setText(userDataBean.getQqarr().get(i).getQq());
                    } else {
                        qqNumViews[i].setText("");
                    }
                }
                for (int i = 0; i < qqTimeViews.length; i++) {
                    // A time view stays visible only when its slot exists and has a non-empty
                    // online time; e.g. with two entries where the second has no time, time views
                    // 2, 3 and 4 are hidden.
                    if (userDataBean.getQqarr().size() > i && !TextUtils.isEmpty(userDataBean.getQqarr().get(i).getOnlinetime())) {
                        qqTimeViews[i].setText(userDataBean.getQqarr().get(i).getOnlinetime());
                    } else {
                        qqTimeViews[i].setVisibility(View.GONE);
                    }
                }
                // Hides whole layouts for unused slots. Size 1 hides layoutQq2 and the second row
                // llQq2; size 2 hides llQq2 and layoutQq4; size 3 hides only layoutQq4; size 4 or
                // more matches no hiding case and everything stays shown.
                switch (size) {
                    case 0:
                        break;
                    case 1:
                        layoutQq2.setVisibility(View.GONE);
                        llQq2.setVisibility(View.GONE);
                        break;
                    case 2:
                        llQq2.setVisibility(View.GONE);
                        layoutQq4.setVisibility(View.GONE);
                        break;
                    case 3:
                        layoutQq4.setVisibility(View.GONE);
                        break;
                    case 4:
                        break;
                }
            } else {
                // A null or empty QQ list hides both QQ rows.
                llQq.setVisibility(View.GONE);
                llQq2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while filling the QQ views is only logged, so views set before it keep
            // their values and the rest of the popup is still built.
            LogUtils.d("", "获取QQ客服异常");
        }
        //weixin
        try {
            // Unlike the QQ block, an exception in this block is dropped without logging, leaving
            // any views set so far as they are.
            if (null != userDataBean.getWechatarr() && userDataBean.getWechatarr().size() > 0) {
                int size = userDataBean.getWechatarr().size();
                // This loop runs to the view count. Number views for slots beyond the list size
                // are hidden, and entries beyond the four views are not shown.
                for (int i = 0; i < weixinNumViews.length; i++) {
                    if (userDataBean.getWechatarr().size() > i) {
                        weixinNumViews[i].setText(userDataBean.getWechatarr().get(i).getWechat());
                    } else {
                        weixinNumViews[i].setVisibility(View.GONE);
                    }
                }
                for (int i = 0; i < weixinTimeViews.length; i++) {
                    if (userDataBean.getWechatarr().size() > i && !TextUtils.isEmpty(userDataBean.getWechatarr().get(i).getOnlinetime())) {
                        weixinTimeViews[i].setText(userDataBean.getWechatarr().get(i).getOnlinetime());
                    } else {
                        weixinTimeViews[i].setVisibility(View.GONE);
                    }
                }

                // Size 1 hides layoutWeChat2 and the second row llWeixin2; size 2 hides llWeixin2;
                // size 3 hides layoutWeChat4; four or more shows all. Number views past the list
                // were already hidden by the loop above.
                switch (size) {
                    case 0:
                        break;
                    case 1:
                        layoutWeChat2.setVisibility(View.GONE);
                        llWeixin2.setVisibility(View.GONE);
                        break;
                    case 2:
                        llWeixin2.setVisibility(View.GONE);
                        break;
                    case 3:
                        layoutWeChat4.setVisibility(View.GONE);
                        break;
                    case 4:
                        break;
                }
            } else {
                // A null or empty WeChat list hides both WeChat rows.
                llWeixin.setVisibility(View.GONE);
                llWeixin2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        //qq群号
        if (TextUtils.isEmpty(userDataBean.getQqgroup())) {
            // The row's visibility depends on getQqgroup(), while the click handler below uses
            // getGoupkey(), so a shown row with an empty key only produces a warning toast.
            llQqGroup.setVisibility(View.GONE);
        } else {
            tvQqGroup.setText(userDataBean.getQqgroup());
        }


        view.findViewById(R.id.btn_service_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the listener set at the end of show(), which does all the
                // cleanup.
                mCustomPopupWindow.dismiss();
            }
        });
        //qq客服
        layoutQq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each QQ layout reads its fixed index, 0 to 3, from the bean's list when tapped,
                // not when the popup is built.
                PermissionUtil.initQQ((Activity)context,userDataBean.getQqarr().get(0).getQq());
            }
        });

        layoutQq2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.initQQ((Activity)context,userDataBean.getQqarr().get(1).getQq());
            }
        });

        layoutQq3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.initQQ((Activity)context,userDataBean.getQqarr().get(2).getQq());
            }
        });

        layoutQq4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.initQQ((Activity)context,userDataBean.getQqarr().get(3).getQq());
            }
        });


        //电话
        view.findViewById(R.id.ll_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.initPhone((Activity) context, userDataBean.getPhone());
            }
        });
        //qq群聊
        view.findViewById(R.id.ll_qq_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty key shows a warning toast through the application context
                // instead of calling joinQQGroup.
                if (!TextUtils.isEmpty(userDataBean.getGoupkey())) {
                    PermissionUtil.joinQQGroup((Activity) context, userDataBean.getGoupkey());
                } else {
                    Toasty.warning(context.getApplicationContext(), "添加QQ群失败").show();
                }
            }
        });

        //微信客服1
        layoutWeChat1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the QQ handlers, layoutWeChat1 to 4 map to indexes 0 to 3 and look the
                // value up at click time.
                PermissionUtil.initWeChat((Activity) context, userDataBean.getWechatarr().get(0).getWechat());
            }
        });
        //微信客服2
        layoutWeChat2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.initWeChat((Activity) context, userDataBean.getWechatarr().get(1).getWechat());
            }
        });
        //微信客服3
        layoutWeChat3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.initWeChat((Activity) context, userDataBean.getWechatarr().get(2).getWechat());
            }
        });
        //微信客服4
        layoutWeChat4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtil.initWeChat((Activity) context, userDataBean.getWechatarr().get(3).getWechat());
            }
        });

        // The dim is applied only when isHide() is true; the dismiss listener checks the same
        // flag, so it restores alpha only when it was lowered.
        if (userDataBean.isHide()) {
            ScreenTools.setBackgroundAlpha((Activity) context, 0.5f);//设置屏幕透明度
        }

        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(view)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {

                    }
                })
                .isHeightWrap(true)
                .isWidthWrap(true)
                .isFocus(true)
                .isOutsideTouch(true)
                .backgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null))
                .build();
        // The wrap width is replaced with nine tenths of the window width using integer division,
        // e.g. 1080 px gives 972 and 1079 gives 971.
        mCustomPopupWindow.setWidth(ScreenTools.getWindowsWidth((Activity) context) * 9 / 10);
        mCustomPopupWindow.show();
        //设置添加屏幕的背景透明度
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The listener is attached after show() and is the only place the held popup is
                // cleared; it runs whether the close button, dismiss() or the replacement step in
                // show() closed the window.
                if (userDataBean.isHide()) {
                    ScreenTools.setBackgroundAlpha((Activity) context, 1f);
                }
                // Clearing before the callback means a callback that calls show() again finds no
                // popup to close and builds a fresh one.
                mCustomPopupWindow = null;
                if (null != mDismissCallBack) {
                    mDismissCallBack.dismiss();
                }
            }
        });
    }

    /**
     * This closes the popup created by the most recent show(). It does nothing when no popup is
     * held.
     */
    public void dismiss() {
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }

    /**
     * Implemented by callers that need to know when the popup has closed; registered through
     * setDismissCallBack.
     */
    public interface DismissCallBack {
        void dismiss();
    }

}
