package com.dalsalor.common.download;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * One file to download from a url, and who hears about it.
 */
public class Request {
    private final String url;
    private String apkName;
    private volatile IDownloadListener listener;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The package's name as the list shows it. */
    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setListener(IDownloadListener listener) {
        this.listener = listener;
    }

    public IDownloadListener getListener() {
        return listener;
    }

    /** The MD5 of s in lower-case hex; the downloaded file of a url is named after it. */
    public static String stringToMD5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
