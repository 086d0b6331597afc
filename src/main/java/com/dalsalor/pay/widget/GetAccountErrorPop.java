/*
 * Shared single instance that shows an account-error popup: it dims the activity window to half
 * alpha, builds a wrap-size focusable popup, widens it to 90% of the window and shows it.
 * Dismissing by any route restores full alpha and clears the held popup when it is still the
 * current one. The context passed to show is cast to Activity.
 */
package com.dalsalor.pay.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.guardian.R;

public class GetAccountErrorPop {
    private static GetAccountErrorPop singleton = null;

    private GetAccountErrorPop() {
    }

    public static GetAccountErrorPop getInstance() {
        if (singleton == null) {
            synchronized (GetAccountErrorPop.class) {
                if (singleton == null) {
                    singleton = new GetAccountErrorPop();
                }
            }
        }
        return singleton;
    }


    /**
     * Holds only the most recent popup; a second show replaces this reference.
     */
    private CustomPopupWindow mCustomPopupWindow;

    public void show(final Context context) {
        View view = View.inflate(context, R.layout.pay_popup_get_account_error, null);
        TextView contact = (TextView) view.findViewById(R.id.pop_download_service_tv);

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 控制popupwindow背景半透明
        ScreenTools.setBackgroundAlpha((Activity) context, 0.5f);
        mCustomPopupWindow = CustomPopupWindow.builder().contentView(view)
                // 监听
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
        // Multiplies before dividing in integer math, e.g. a 1080 px window gives 972.
        int w = ScreenTools.getWindowsWidth((Activity) context) * 9 / 10;
        mCustomPopupWindow.setWidth(w);
        mCustomPopupWindow.show();
        // Captured so that a later show() call's newer popup is not cleared when this older one is
        // dismissed.
        final CustomPopupWindow popupWindow = mCustomPopupWindow;
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including outside touches and the contact tap.
                ScreenTools.setBackgroundAlpha((Activity) context, 1f);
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
        // The field itself is cleared by the dismiss listener set in show.
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }
}
