package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply whose data is a plain string (a balance, a url, a message, a flag).
 */
public class BaseResult {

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
