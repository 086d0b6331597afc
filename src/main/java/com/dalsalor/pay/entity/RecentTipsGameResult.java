/*
 * Parsed reply holding a status code, a message and a list of PaySearchCharge rows, read only
 * through getters.
 */
package com.dalsalor.pay.entity;

import java.util.List;

/**
 * Reply of the recent games for pay.
 */
public class RecentTipsGameResult {

    private int code;
    private String msg;
    private List<PaySearchCharge> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PaySearchCharge> getData() {
        return data;
    }
}
