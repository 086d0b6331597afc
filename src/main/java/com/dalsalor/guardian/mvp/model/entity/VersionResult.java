package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/index/init.
 */
public class VersionResult {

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
        private String version;
        /** "1" recharge open in the app, "2" prices hidden; the screens read it from SpUtils "rechargeStatus". */
        private String rechargeStatus;

        public String getVersion() {
            return version;
        }

        public String getRechargeStatus() {
            return rechargeStatus;
        }
    }
}
