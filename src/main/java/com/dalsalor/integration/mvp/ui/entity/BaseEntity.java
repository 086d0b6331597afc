package com.dalsalor.integration.mvp.ui.entity;

/**
 * Reply whose data is a plain string (the user's points, the sign-in message).
 */
public class BaseEntity {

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
