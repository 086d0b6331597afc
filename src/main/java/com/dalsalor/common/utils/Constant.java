package com.dalsalor.common.utils;

import android.os.Environment;

import java.io.File;

public class Constant {
    /** The app coin's name, put before the balance when set. */
    public static String APPCOIN = "";
    /** Pay types the server gives (HomePresenter sets them): 1 orders through the app, 2 pays on the signed web page. */
    public static int WECHAT_TYPE = 1;
    public static int ALIPAY_TYPE = 1;
    /** Where downloaded game packages are saved. */
    public static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download";
}
