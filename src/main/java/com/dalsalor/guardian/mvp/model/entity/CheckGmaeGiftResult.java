/*
 * Read-only holder of a game-gift check: a code and message plus an int check value and its text
 * content.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/game/checkGameGift.
 */
public class CheckGmaeGiftResult {

    private int code;
    private String msg;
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

        /**
         * An int that reads 0 when absent, so absence and an explicit 0 look the same.
         */
        private int check;
        private String content;

        public int getCheck() {
            return check;
        }

        public String getContent() {
            return content;
        }
    }
}
