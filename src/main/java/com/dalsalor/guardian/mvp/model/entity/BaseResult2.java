package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of the api/activity endpoints; data is the application id.
 */
public class BaseResult2 {

    private int code;
    private String message;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }
}
