/*
 * Keeps at most one spinner dialog in a static field. Showing a dialog first closes any earlier
 * one, and stopping dismisses it and clears the field.
 */
package com.dalsalor.common.loader;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one loading dialog (a spinner) shown while a screen waits for an answer.
 */
public class UpingLoader {
    private static Dialog loader;

    public static void showLoading(Context context) {
        stopLoading();
        loader = new Dialog(context);
        loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loader.setContentView(new ProgressBar(context));
        loader.setCanceledOnTouchOutside(false);
        loader.show();
    }

    public static boolean isLoading() {
        // Also checks isShowing, because the back key can still cancel the dialog and leave the
        // field set.
        return loader != null && loader.isShowing();
    }

    public static void stopLoading() {
        if (loader != null) {
            loader.dismiss();
            loader = null;
        }
    }
}
