// Stands in for MVPArms' com.jess.arms.utils.UiUtils.
package com.jess.arms.utils;

import android.content.Intent;

import com.jess.arms.integration.AppManager;

public final class UiUtils {
    private UiUtils() {
    }

    /** Starts the intent through the app's AppManager (the activity in front, else a new task). */
    public static void startActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }
}
