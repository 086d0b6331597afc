// Stands in for PictureSelector (com.luck.picture.lib): its picture cache.
package com.luck.picture.lib.tools;

import android.content.Context;

public class PictureFileUtils {

    /** This stand-in caches nothing (picked images stay behind the picker's URIs), so nothing is left to delete. */
    public static void deleteCacheDirFile(Context context) {
    }
}
