/*
 * Shows a popup with an account and password, titled by whether the account was already claimed.
 * The copy button calls the listener, sends a "copyacc" event, puts the account on the clipboard,
 * closes the popup and shows a toast. All callers share one instance, so mCustomPopupWindow holds
 * the popup from the latest show call. The activity is dimmed to half alpha while the popup is
 * open, and restored when it closes.
 */
package com.dalsalor.pay.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsalor.common.monitor.ReportManager;
import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.guardian.R;

public class GetAccountedPop {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static GetAccountedPop singleton = null;
    /**
     * The popup currently open, or null after it closes; dismiss acts on whatever this holds when
     * it runs.
     */
    private CustomPopupWindow mCustomPopupWindow;

    private GetAccountedPop() {
    }

    /**
     * The second null check inside the lock stops a thread that waited on the lock from creating a
     * second instance after another thread already made one.
     */
    public static GetAccountedPop getInstance() {
        if (singleton == null) {
            synchronized (GetAccountedPop.class) {
                if (singleton == null) {
                    singleton = new GetAccountedPop();
                }
            }
        }
        return singleton;
    }

    /*
     * 显示领取账号弹窗
     * */
    public void show(final String status, final Context context, final String account, final String password, final OnCloseListener closeListener) {

        View popView = View.inflate(context, R.layout.pay_popup_get_accounted, null);
        TextView mTitle = popView.findViewById(R.id.pop_accounted_title_tv);
        TextView mAccountedTv = popView.findViewById(R.id.pop_get_accounted_tv);
        TextView mPasswordedTv = popView.findViewById(R.id.pop_get_passworded_tv);
        TextView mCopyTv = popView.findViewById(R.id.btn_copy_account);
        TextView mCancelTv = popView.findViewById(R.id.btn_account_cancel);


        mAccountedTv.setText(account);
        mPasswordedTv.setText(password);


        // Only the exact string "1" picks the already-claimed title; any other value, including
        // null, picks the success title.
        if("1".equals(status)){
            mTitle.setText("您已经领取过账号！");
        }else{
            mTitle.setText("成功领取折扣号！");
        }

        /**
         * 取消
         */
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        /**
         * 复制账号
         */
        mCopyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调
                closeListener.onClick(mCustomPopupWindow, true);

                //上传数据
                ReportManager.sendAppEvent(new StatisticsInfo.StatisticsBean("recharge", "copyacc", AppParamsUtils.getFromCache()));

                // On API 11 and above the service returns an android.content.ClipboardManager,
                // which extends the android.text type cast here, so setText stores the account as
                // plain text.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    //得到剪贴板管理器
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(account);
                } else {
                    //得到剪贴板管理器
                    android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData clipData = ClipData.newPlainText(null, account);
                    // 将ClipData内容放到系统剪贴板里。
                    cmb.setPrimaryClip(clipData);
                }

                dismiss();
                Toast.makeText(context.getApplicationContext(), "已复制到粘贴板", Toast.LENGTH_SHORT).show();

            }
        });


        // Context must be an Activity, or this cast throws ClassCastException; the dim set here is
        // undone at 1.0 in the dismiss listener.
        ScreenTools.setBackgroundAlpha((Activity) context, 0.5f);

        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(popView)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {

                    }
                })
                .isHeightWrap(true)
                .isWidthWrap(true)
                .isFocus(true)
                .isOutsideTouch(true)
                .backgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null)) //透明背景
                .build();

        // Integer math gives nine tenths of the window width; for example, 1080 * 9 / 10 = 972
        // pixels.
        mCustomPopupWindow.setWidth(ScreenTools.getWindowsWidth((Activity) context) * 9 / 10);

        mCustomPopupWindow.show();
        // Captured so the dismiss listener can tell whether the field still points at this popup
        // and not a newer one.
        final CustomPopupWindow popupWindow = mCustomPopupWindow;

        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.setBackgroundAlpha((Activity) context, 1.0f);
                // If show ran again before this popup closed, the field now holds the newer popup
                // and must not be cleared.
                if (mCustomPopupWindow == popupWindow) {
                    mCustomPopupWindow = null;
                }
            }
        });

    }

    /**
     * Does nothing when no popup is held.
     */
    public void dismiss() {
        // Closing fires the dismiss listener, which resets the alpha and sets the field to null.
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }

    //回调关闭
    public interface OnCloseListener {
        /**
         * The copy button passes the current popup and true.
         */
        void onClick(CustomPopupWindow dialog, boolean confirm);
    }
}
