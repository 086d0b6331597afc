/*
 * A reply carrying a status code, a message and a single string payload read through getData, with
 * no nested type.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/index/subpackage: the package url.
 */
public class SubPackageResult {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
