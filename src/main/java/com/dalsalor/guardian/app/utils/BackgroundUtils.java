package com.dalsalor.guardian.app.utils;

import android.app.Activity;

import com.dalsalor.common.utils.ScreenTools;

public class BackgroundUtils {

    /** Dims (alpha below 1) or restores the window behind a popup. */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        ScreenTools.setBackgroundAlpha(activity, alpha);
    }
}
