/*
 * Passes the theme's status bar colour to Eyes; resolveAttribute is told to follow references, so
 * value.data holds the final colour and not a resource id.
 */
package com.dalsalor.common.utils;

import android.app.Activity;
import android.util.TypedValue;

public class StatusBarCompat {

    /** Colours the status bar with the theme's colorPrimaryDark. */
    public static void compat(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true);
        Eyes.setStatusBarColor(activity, value.data);
    }
}
