// Stands in for PictureSelector (com.luck.picture.lib): its debug log.
package com.luck.picture.lib.tools;

import android.util.Log;

public class DebugUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
