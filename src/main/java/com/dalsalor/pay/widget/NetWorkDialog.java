/*
 * Static helper for one network error dialog, all state kept in static fields. init builds a new
 * dialog and views each time and overwrites the old references. The showDialog overloads show it
 * with an optional message. dismissDialog and the close button set dialog to null, so the next
 * show builds a new one.
 */
package com.dalsalor.pay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.guardian.R;

/**
 * 网络异常弹窗
 */
public class NetWorkDialog {

    private static final String TAG = "-----NetWorkDialog-----";
    private static Context mContext;
    private static Dialog dialog = null;
    private static View view;
    private static TextView mContentTv;//文本
    private static TextView mCloseTv;//关闭
    public static boolean flag = false;


    /**
     * Each call overwrites the static dialog and view references without closing the previous
     * dialog.
     */
    private static void init(Context context) {
        mContext = context;
        dialog = new Dialog(mContext, R.style.load_dialog);

        view = LayoutInflater.from(mContext).inflate(R.layout.pay_dialog_network_err, null);

        mContentTv = (TextView) view.findViewById(R.id.tv_network_content);
        mCloseTv = (TextView) view.findViewById(R.id.tv_network_close);

        dialog.setCancelable(true);
        dialog.setContentView(view);
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting dialog to null after closing makes the next showDialog call build a
                // fresh dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean ifDispose = false;
                // The dialog here is the callback parameter, not the static field, so a back press
                // closes the dialog but leaves the field non-null. The first back event returns
                // false, so it is not consumed; every other key, including a repeated back,
                // returns true.
                if (keyCode == KeyEvent.KEYCODE_BACK&&event.getRepeatCount() == 0) {
                    ifDispose = false;
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                } else {
                    ifDispose = true;
                }
                return ifDispose;
            }
        };

        dialog.setOnKeyListener(keyListener);


    }


    /**
     * 展示网络异常弹出框
     */
    public static void showDialog(Context context, String msg) {
        // A dialog that is already showing is kept, and the block below is then skipped, so its
        // message is not updated.
        if (dialog == null || !dialog.isShowing()) {
            init(context);
        }
        if (dialog != null && !dialog.isShowing()) {
            // Not cancelable here, overriding init; the key listener still closes it on back.
            dialog.setCancelable(false);
            dialog.show();
            // An empty or null msg keeps the layout's default text.
            if (!TextUtils.isEmpty(msg)) {
                mContentTv.setText(msg);
            }
        }
    }


    /**
     * 展示网络异常弹出框
     */
    public static void showDialog(Context context, boolean cancelable, String msg) {
        // Unlike the two-argument overload, this always rebuilds, so the new dialog always shows
        // and takes the message.
        init(context);
        if (dialog != null && !dialog.isShowing()) {
            dialog.setCancelable(cancelable);
            dialog.show();
        }

        if (!TextUtils.isEmpty(msg))
            mContentTv.setText(msg);

    }




    /**
     * Declared to throw Exception, so callers must catch or declare it.
     */
    public static void dismissDialog() throws Exception {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 返回是否正在显示
     */
    public static boolean isShowing() {
        // false when no dialog has been built, or after dismissDialog or the close button cleared
        // it.
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


}
