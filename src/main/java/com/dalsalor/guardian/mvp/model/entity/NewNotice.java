/*
 * Holds the newest-notice reply: code and msg plus one notice with a title and its content.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/user/getNewestNotice.
 */
public class NewNotice {

    private int code;
    private String msg;
    /**
     * A single object, not a list; null when the reply carries no data.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
