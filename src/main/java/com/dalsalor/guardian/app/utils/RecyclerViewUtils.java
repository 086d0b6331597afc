/*
 * Static helpers with no state of their own. The parameterless variants fall back to the
 * application kept by AppParamsUtils, and dimming is delegated to ScreenTools.
 */
package com.dalsalor.guardian.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.ScreenTools;

/** Helpers of the list screens: lists, installed apps, the window's dimming and the app's channel. */
public class RecyclerViewUtils {

    /**
     * Only sets the layout manager; nothing else is configured.
     */
    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(recyclerView, layoutManager);
    }

    public static void setLayoutManager(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Flags 0 request no extra package detail. NameNotFoundException is the only sign of absence,
     * which gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Uses the application context, so it can run without an activity.
     */
    public static boolean isAppInstalled(String packageName) {
        return isAppInstalled(AppParamsUtils.getApplication(), packageName);
    }

    /** Starts the installed app; false when it isn't there. */
    public static boolean launchApp(Activity activity, String packageName) {
        return AppParamsUtils.doStartApplicationWithPackageName(activity, packageName);
    }

    public static void setWindowAlpha(Activity activity, float alpha) {
        ScreenTools.setBackgroundAlpha(activity, alpha);
    }

    /** The app's channel id (cid). */
    public static String getChannel() {
        // Concatenating with an empty string turns the int cid into text, for example 12 becomes
        // "12".
        return AppParamsUtils.getCid() + "";
    }
}
