package com.dalsalor.common.utils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class FileUtils {

    /** The download id of a url saved to path: the same id FileDownloader gives that task. */
    public static long generateId(String url, String path) {
        return FileDownloadUtils.generateId(url, path);
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDir(f);
            }
        }
        return dir.delete();
    }

    public static String getFileSize(String path) {
        return ConvertUtils.byte2FitMemorySize(new File(path).length());
    }
}
