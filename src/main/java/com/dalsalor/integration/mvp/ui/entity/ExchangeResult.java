/*
 * Holds the reply's int status and message and one data object of five strings, all read-only
 * through getters.
 */
package com.dalsalor.integration.mvp.ui.entity;

/**
 * Reply of integralmall/goodsChargeAdd: what a redemption gives (card, account, code or expiry by type).
 */
public class ExchangeResult {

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

        private String card;
        private String password;
        private String account;
        /**
         * A String in the data, apart from the int code field of the reply itself.
         */
        private String code;
        private String end_time;

        public String getCard() {
            return card;
        }

        public String getPassword() {
            return password;
        }

        public String getAccount() {
            return account;
        }

        public String getCode() {
            return code;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
