/*
 * Shows an activation code and its expiry date in a popup nine tenths as wide as the window.
 * Confirm opens ExchangeRecordActivity and closes the popup, and the close icon only closes it.
 * show() stores the popup in mCustomPopupWindow. Its dismiss listener restores the background
 * alpha and clears the field, but only while the field still holds that same popup.
 */
package com.dalsalor.integration.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsalor.common.utils.AssetsUtils;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.activity.ExchangeRecordActivity;

public class GoodsJHDialog {

    /**
     * Shared by all callers, so consecutive show() calls replace the popup held here.
     */
    private static GoodsJHDialog singleton = null;
    private CustomPopupWindow mCustomPopupWindow;

    private GoodsJHDialog() {
    }

    public static GoodsJHDialog getInstance() {
        if (singleton == null) {
            synchronized (GoodsJHDialog.class) {
                if (singleton == null) {
                    singleton = new GoodsJHDialog();
                }
            }
        }
        return singleton;
    }

    /**
     * The context must be an Activity because of the cast below. The code and time are shown as
     * given, after their labels.
     */
    public void show(final Context context, String code, String time) {
        //防止重复显示
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()) {
            // Dismissing the old popup runs its listener while the field still points to it, so
            // the field is cleared before the new popup is stored.
            mCustomPopupWindow.dismiss();
        }

        View contentView = View.inflate(context, R.layout.int_popup_goods_jh, null);
        TextView tv_dialog_code = contentView.findViewById(R.id.tv_dialog_code);
        TextView tv_dialog_time = contentView.findViewById(R.id.tv_dialog_time);
        TextView tv_dialog_sure = contentView.findViewById(R.id.tv_dialog_sure);
        ImageView img_dialog_close = contentView.findViewById(R.id.img_dialog_close);

        tv_dialog_code.setText("激活码:" + code);
        tv_dialog_time.setText("有效期至：" + time);

        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExchangeRecordActivity.class);
                context.startActivity(intent);
                mCustomPopupWindow.dismiss();
            }
        });

        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopupWindow.dismiss();
            }
        });
        AssetsUtils.getInstance(context);
        Activity activity = (Activity) context;
        AssetsUtils.setBackgroundAlpha(activity, 0.5f);
        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(contentView)
                .customListener(new CustomPopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {

                    }
                })
                .isHeightWrap(true)
                .isWidthWrap(true)
                .isFocus(true)
                .isOutsideTouch(true)
                .backgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null)) //背景色
                .build();
        AssetsUtils.getInstance(context);
        // Integer division truncates, so a width of 1079 gives 971.
        mCustomPopupWindow.setWidth(((9 * AssetsUtils.getWindowsWidth(activity)) / 10));
        mCustomPopupWindow.show();
        // Captures the popup built by this call so the listener can tell it apart from a popup
        // stored by a later show().
        final CustomPopupWindow popupWindow = mCustomPopupWindow;
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AssetsUtils.getInstance(context);
                Activity activity = (Activity) context;
                AssetsUtils.setBackgroundAlpha(activity, 1.0f);
                // A listener that runs after a later show() has stored its own popup leaves that
                // newer reference alone, while the alpha is still set back to 1.0f.
                if (mCustomPopupWindow == popupWindow) {
                    mCustomPopupWindow = null;
                }
            }
        });
    }

    /**
     * Does nothing when the field is null, as it is after the held popup's dismiss listener has
     * run.
     */
    public void dismiss() {
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }


}
