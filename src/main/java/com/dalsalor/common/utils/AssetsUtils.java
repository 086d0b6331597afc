/*
 * Forwards window width and background dimming to ScreenTools; getInstance ignores its context and
 * returns one shared instance made when the class loads.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.content.Context;

/** Window helpers under another name; the bodies are ScreenTools'. */
public class AssetsUtils {
    private static final AssetsUtils INSTANCE = new AssetsUtils();

    public static AssetsUtils getInstance(Context context) {
        return INSTANCE;
    }

    public static int getWindowsWidth(Activity activity) {
        return ScreenTools.getWindowsWidth(activity);
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        ScreenTools.setBackgroundAlpha(activity, alpha);
    }
}
