/*
 * Read-only holder of the account-discount reply: a status code and message, plus nested Data
 * carrying a first-time flag and a discount.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/recharge/playAccountdiscount.
 */
public class AccountDiscountResult {

    private int code;
    private String msg;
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

        private int isFirst;
        /**
         * Kept as text, so callers must parse it before any arithmetic.
         */
        private String discount;

        public int getIsFirst() {
            return isFirst;
        }

        public String getDiscount() {
            return discount;
        }
    }
}
