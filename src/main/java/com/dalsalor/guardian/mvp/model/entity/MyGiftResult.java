/*
 * Unlike the other replies, the text is held in a field named message, not msg, so under
 * name-based mapping a reply that sends msg leaves getMessage null.
 */
package com.dalsalor.guardian.mvp.model.entity;

public class MyGiftResult {

    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
