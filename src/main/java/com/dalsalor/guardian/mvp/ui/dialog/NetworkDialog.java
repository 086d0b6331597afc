package com.dalsalor.guardian.mvp.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.dalsalor.guardian.R;

/** Tells the user the network failed (the message given, or the default one); one at a time. */
public class NetworkDialog {
    private static AlertDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.network_error) : message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
