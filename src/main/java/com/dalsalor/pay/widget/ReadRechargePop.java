/*
 * Shows a dimmed popup with the recharge-read layout and a cancel icon, through one shared
 * instance. show() dims the activity, builds the window with a left animation at nine tenths of
 * the window width, and its dismiss listener restores full alpha. dismiss() closes whatever popup
 * the latest show() left in the field.
 */
package com.dalsalor.pay.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalsalor.common.utils.ScreenTools;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.guardian.R;

public class ReadRechargePop {
    private static ReadRechargePop singleton = null;
    private CustomPopupWindow mCustomPopupWindow;
    WebChromeClient wvcc;

    private ReadRechargePop() {
    }

    /**
     * Same lazy, double-checked creation as the contact popup; after the first call the same
     * instance is always returned.
     */
    public static ReadRechargePop getInstance() {
        if (singleton == null) {
            synchronized (ReadRechargePop.class) {
                if (singleton == null) {
                    singleton = new ReadRechargePop();
                }
            }
        }
        return singleton;
    }

    /**
     * context must be an Activity because of the casts below. An earlier popup is not closed
     * first, so a second call replaces the field while the first window stays on screen.
     */
    public void show(final Context context) {
        View view = View.inflate(context, R.layout.pay_popup_recharge_read, null);
        ImageView pop_read_cancel=(ImageView) view.findViewById(R.id.pop_read_cancel);
        // A one-slot array lets the click listener, created before build(), reach the popup stored
        // in it afterwards.
        final CustomPopupWindow[] popup = new CustomPopupWindow[1];
        pop_read_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup[0].dismiss();
            }
        });

        ScreenTools.setBackgroundAlpha((Activity) context, 0.5f);//设置屏幕透明度
        mCustomPopupWindow = CustomPopupWindow.builder()
                .animationStyle(R.style.LeftAnimation)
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
        popup[0] = mCustomPopupWindow;

        mCustomPopupWindow.setWidth(ScreenTools.getWindowsWidth((Activity) context) * 9 / 10);

        mCustomPopupWindow.show();
        //设置添加屏幕的背景透明度
        mCustomPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ScreenTools.setBackgroundAlpha((Activity) context, 1f);
                // The field is cleared only when it still holds this popup, so closing an older
                // window does not drop the one a later show() stored.
                if (mCustomPopupWindow == popup[0]) {
                    mCustomPopupWindow = null;
                }

            }
        });
    }

    /**
     * This closes the popup from the latest show(). It does nothing when no popup is held.
     */
    public void dismiss() {
        if (mCustomPopupWindow != null) {
            mCustomPopupWindow.dismiss();
        }
    }

}
