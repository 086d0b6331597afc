/*
 * One platform a game can be charged on, as listed in PayChargePlatform's data. Its platformid and
 * pfgameid are Strings, unlike the int IPlatform.getPlatformid, and ispay is an int.
 */
package com.dalsalor.pay.entity;

/**
 * A platform a game can be charged on.
 */
public class PayChargePlatformItemBean {

    private String platformname;
    private String platformid;
    private String pfgameid;
    private String platformicon;
    private int ispay;

    public String getPlatformname() {
        return platformname;
    }

    public String getPlatformid() {
        return platformid;
    }

    public String getPfgameid() {
        return pfgameid;
    }

    public String getPlatformicon() {
        return platformicon;
    }

    public int getIspay() {
        return ispay;
    }
}
