/*
 * Keeps at most one loading dialog in a static field: show dismisses any earlier one first, and
 * dismiss clears the field, so isShowing reports false afterwards.
 */
package com.dalsalor.guardian.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.dalsalor.guardian.R;

/** The one loading dialog: shown over a screen while a game's address or download is being fetched. */
public class LoadingDialog {
    /**
     * Static, so it keeps the Context of the last show until dismiss runs.
     */
    private static Dialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = new Dialog(context, R.style.AlertDialog);
        dialog.setContentView(R.layout.dialog_loading);
        // A null or empty message leaves the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) dialog.findViewById(R.id.tv_loading)).setText(message);
        }
        dialog.show();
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
