package com.dalsalor.pay.entity;

/**
 * Reply of an order request: the pay string and the order id.
 */
public class PayBaseResult {

    private int code;
    private String msg;
    private String data;
    private String orderid;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getOrderid() {
        return orderid;
    }
}
