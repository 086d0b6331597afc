/*
 * Shows the credentials of a redeemed item in a popup, labelled as a card number and card password
 * when type is 2 and as an account and password otherwise. show() fills the texts and wires two
 * buttons. Confirm opens ExchangeRecordActivity and closes the popup, while the close icon only
 * closes it. The background alpha is set to 0.5f before the popup opens, and the dismiss listener
 * sets it back to 1.0f and clears mCustomPopupWindow.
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

public class GoodsCardDialog {

    /**
     * One lazily created instance per process, shared by every caller of getInstance().
     */
    private static GoodsCardDialog singleton = null;
    private CustomPopupWindow mCustomPopupWindow;

    private GoodsCardDialog() {
    }

    public static GoodsCardDialog getInstance() {
        if (singleton == null) {
            synchronized (GoodsCardDialog.class) {
                if (singleton == null) {
                    singleton = new GoodsCardDialog();
                }
            }
        }
        return singleton;
    }

    /**
     * The context must be an Activity, since it is cast to one before the popup is built. The code
     * and pwd values are appended as given, and a null one shows as the text "null".
     */
    public void show(final Context context, String code, String pwd, int type) {
        //防止重复显示
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()) {
            mCustomPopupWindow.dismiss();
        }

        View contentView = View.inflate(context, R.layout.int_popup_goods_card, null);
        TextView tv_dialog_code = contentView.findViewById(R.id.tv_dialog_code);
        TextView tv_dialog_pwd = contentView.findViewById(R.id.tv_dialog_pwd);
        TextView tv_dialog_sure = contentView.findViewById(R.id.tv_dialog_sure);
        ImageView img_dialog_close = contentView.findViewById(R.id.img_dialog_close);
        TextView tv_dialog_tips = contentView.findViewById(R.id.tv_dialog_tips);

        // Only the exact value 2 picks the card labels; 0, 1, negative or any other value falls
        // through to the account labels, so type 1 with code "A1" shows the account label followed
        // by A1.
        if (type == 2) {
            tv_dialog_code.setText("卡号：" + code);
            tv_dialog_pwd.setText("卡密：" + pwd);
            tv_dialog_tips.setText("请记录好卡号和卡密并妥善管理。您还可在兑换记录中进行查看。");
        } else {
            tv_dialog_code.setText("账号：" + code);
            tv_dialog_pwd.setText("密码：" + pwd);
            tv_dialog_tips.setText("请记录好账号和密码并妥善管理。您还可在兑换记录中进行查看。");
        }

        tv_dialog_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is started before dismiss(), so the dismiss listener restores
                // the alpha and clears the field after the launch call.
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
        // For a window width of 720 this is 6480 / 10 = 648 pixels.
        mCustomPopupWindow.setWidth(((9 * AssetsUtils.getWindowsWidth(activity)) / 10));
        mCustomPopupWindow.show();
        // Clearing the field here makes a later dismiss() a no-op instead of acting on a closed
        // popup.
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                AssetsUtils.getInstance(context);
                Activity activity = (Activity) context;
                AssetsUtils.setBackgroundAlpha(activity, 1.0f);
                mCustomPopupWindow = null;
            }
        });
    }

    /**
     * Closes the popup created by show(), if it is still open.
     */
    public void dismiss() {
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }


}
