/*
 * Shows a list of goods addresses in a popup nine tenths as wide as the window, through one shared
 * instance of the class. show() inflates the layout and binds the list to a vertical RecyclerView
 * through AddressAdapter. It then passes 0.5f to setBackgroundAlpha, builds and opens a
 * CustomPopupWindow and keeps it in mCustomPopupWindow. The dismiss listener passes 1.0f back and
 * clears the field, so dismiss() does nothing once the popup has closed.
 */
package com.dalsalor.integration.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dalsalor.common.utils.AssetsUtils;
import com.dalsalor.common.widget.CustomPopupWindow;
import com.dalsalor.guardian.R;
import com.dalsalor.integration.mvp.ui.adapter.AddressAdapter;
import com.dalsalor.integration.mvp.ui.entity.ExchangeUserAdaressResult;

import java.util.List;

public class GoodsAddressDialog {

    /**
     * Created lazily by getInstance(), and every caller gets this same object, so all callers
     * share one mCustomPopupWindow.
     */
    private static GoodsAddressDialog singleton = null;
    /**
     * Set by show() and set back to null by the popup's dismiss listener.
     */
    private CustomPopupWindow mCustomPopupWindow;

    private GoodsAddressDialog() {
    }

    public static GoodsAddressDialog getInstance() {
        if (singleton == null) {
            synchronized (GoodsAddressDialog.class) {
                if (singleton == null) {
                    singleton = new GoodsAddressDialog();
                }
            }
        }
        return singleton;
    }

    /**
     * The context must be an Activity, because it is cast to one below; any other context throws
     * ClassCastException before the popup is built.
     */
    public void show(final Context context, List<ExchangeUserAdaressResult.DataBean> list) {
        //防止重复显示
        if (mCustomPopupWindow != null && mCustomPopupWindow.isShowing()) {
            mCustomPopupWindow.dismiss();
        }

        View contentView = View.inflate(context, R.layout.int_popup_goods_address_list, null);
        ImageView img_dialog_close = contentView.findViewById(R.id.img_dialog_close);
        RecyclerView rcv_goods_address = contentView.findViewById(R.id.rcv_goods_address);
        AddressAdapter adapter = new AddressAdapter(context, R.layout.int_popup_goods_address_item, list);
        //设置布局管理器
        rcv_goods_address.setLayoutManager(new LinearLayoutManager(context));
        //设置Adapter
        rcv_goods_address.setAdapter(adapter);

        img_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, which is the popup built by this call unless
                // show() has run again since.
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
        // Integer arithmetic: a window width of 1080 gives 9720 / 10 = 972, and 1079 gives 9711 /
        // 10 = 971.
        mCustomPopupWindow.setWidth(((9 * AssetsUtils.getWindowsWidth(activity)) / 10));
        mCustomPopupWindow.show();
        // Registered after show(), and it runs on every way the popup closes: the close icon, an
        // outside touch or dismiss().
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
