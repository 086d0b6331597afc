/*
 * Holds the pay game-account reply, whose data has one string field, gaid.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/user/getPayGameaccount.
 */
public class PayAccountResult {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data, so getData().getGaid() needs a null check first.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String gaid;

        public String getGaid() {
            return gaid;
        }
    }
}
