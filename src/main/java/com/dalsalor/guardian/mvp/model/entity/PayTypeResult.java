/*
 * Holds the pay-channel reply: code, msg and one object with wechat and alipay values.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/recharge/getPayChannel.
 */
public class PayTypeResult {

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
         * Both are ints, so an absent key reads as 0; nothing in this class interprets either
         * value.
         */
        private int wechat;
        private int alipay;

        public int getWechat() {
            return wechat;
        }

        public int getAlipay() {
            return alipay;
        }
    }
}
