/*
 * Keeps the limit-package reply's code and msg, and leaves data untyped, so its contents are read
 * by casting or re-parsing.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/Location/getLimitPackage.
 */
public class LimitPackageResult {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
