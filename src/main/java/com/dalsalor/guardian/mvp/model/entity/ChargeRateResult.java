/*
 * Read-only holder of the charge-rate reply, whose payload is a single rate.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/Index/appwithdrawalsRate.
 */
public class ChargeRateResult {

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
         * A missing rate reads as 0.0, while a missing data object makes getData return null.
         */
        private double rate;

        public double getRate() {
            return rate;
        }
    }
}
