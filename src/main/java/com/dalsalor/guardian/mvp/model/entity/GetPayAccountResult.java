/*
 * Read-only holder of the payment-account check: a download flag, a type, and an account with its
 * password.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/user/checkGetAcccount.
 */
public class GetPayAccountResult {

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
         * Both int flags read 0 when absent, so a missing key looks like an explicit 0.
         */
        private int show_download;
        private int type;
        private String account;
        private String password;

        public int getShow_download() {
            return show_download;
        }

        public int getType() {
            return type;
        }

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }
    }
}
