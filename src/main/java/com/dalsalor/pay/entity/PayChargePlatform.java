package com.dalsalor.pay.entity;

import java.util.List;

/**
 * Reply of the platforms a game can be charged on.
 */
public class PayChargePlatform {

    private int code;
    private String msg;
    private List<PayChargePlatformItemBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PayChargePlatformItemBean> getData() {
        return data;
    }
}
