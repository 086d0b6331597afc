/*
 * Shows a voucher's expiry date in a popup nine tenths as wide as the window. show() sets the
 * background alpha to 0.5f before building anything. On confirm it either finishes the activity or
 * opens ExchangeRecordActivity, depending on isReturnCharge. The dismiss listener here only
 * restores the alpha to 1.0f, and mCustomPopupWindow is cleared only on the confirm path where
 * isReturnCharge is true.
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

public class GoodsVoucherDialog {

    /**
     * Lazily created single instance, so one mCustomPopupWindow is shared across every caller.
     */
    private static GoodsVoucherDialog singleton = null;
    private CustomPopupWindow mCustomPopupWindow;

    private GoodsVoucherDialog() {
    }

    public static GoodsVoucherDialog getInstance() {
        if (singleton == null) {
            synchronized (GoodsVoucherDialog.class) {
                if (singleton == null) {
                    singleton = new GoodsVoucherDialog();
                }
            }
        }
        return singleton;
    }

    /**
     * The context must be an Activity, since it is cast below. isReturnCharge is read later inside
     * the click listener, so it must stay effectively final.
     */
    public void show(final Context context, String time, String date, boolean isReturnCharge) {
        //防止重复显示
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()) {
            mCustomPopupWindow.dismiss();
        }

        View contentView = View.inflate(context, R.layout.int_popup_goods_voucher, null);
        ImageView img_dialog_close = contentView.findViewById(R.id.img_dialog_close);
        TextView tv_dialog_tips = contentView.findViewById(R.id.tv_dialog_tips);
        TextView tv_dialog_sure = contentView.findViewById(R.id.tv_dialog_sure);
        AssetsUtils.getInstance(context);
        Activity activity = (Activity) context;
        AssetsUtils.setBackgroundAlpha(activity, 0.5f);

        // Only time is placed in the text, after the label.
        tv_dialog_tips.setText("有效期至：" + time);

        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first runs the dismiss listener, which sets the alpha back to 1.0f
                // before the activity is finished or the record screen is started.
                mCustomPopupWindow.dismiss();
                if (isReturnCharge) {
                    // Cleared only on this path, so a later dismiss() finds no popup.
                    mCustomPopupWindow = null;
                    activity.finish();
                } else {
                    // On this path the field keeps the closed popup, so a later dismiss() passes
                    // that popup to CustomPopupWindow.dismiss() again.
                    Intent intent = new Intent(context, ExchangeRecordActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomPopupWindow.dismiss();
            }
        });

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
        // A window width of 1440 gives 12960 / 10 = 1296 pixels.
        mCustomPopupWindow.setWidth(((9 * AssetsUtils.getWindowsWidth(activity)) / 10));
        mCustomPopupWindow.show();
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AssetsUtils.getInstance(context);
                Activity activity = (Activity) context;
                AssetsUtils.setBackgroundAlpha(activity, 1.0f);
            }
        });
    }

    /**
     * Does nothing when no popup is held.
     */
    public void dismiss() {
        // A held popup need not be showing, since only the isReturnCharge confirm clears the
        // field.
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }


}
