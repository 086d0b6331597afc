/*
 * Holds a totals reply: code, msg and one object with all, today and yesterday values.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/recharge/getTotalCommision and getRegistTotal.
 */
public class ShareEarningsResult {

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
         * All three are strings as sent, so summing or comparing them needs parsing first; a
         * missing key gives null.
         */
        private String all;
        private String today;
        private String yesterday;

        public String getAll() {
            return all;
        }

        public String getToday() {
            return today;
        }

        public String getYesterday() {
            return yesterday;
        }
    }
}
