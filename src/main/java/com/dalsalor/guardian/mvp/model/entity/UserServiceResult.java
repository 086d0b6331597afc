/*
 * Models a reply whose payload bundles a phone, a QQ group with its goupkey, a hide flag, two
 * integer minimums and two contact lists, each entry pairing an account with its onlinetime text.
 * Everything is read through getters. The hide flag is the only field with a setter, so it is the
 * one value a caller can change after the reply is read.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/index/getAppInfo: the customer service contacts.
 */
public class UserServiceResult {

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

        private String phone;
        private String qqgroup;
        private String goupkey;
        /**
         * Defaults to false when never assigned; setHide lets a caller override it locally without
         * a new request.
         */
        private boolean hide;
        /**
         * Both minimums are ints, so a missing value reads as 0, not null, and cannot be told
         * apart from a real 0.
         */
        private int min_charge;
        private int minimum_lading;
        /**
         * Either list stays null if never assigned, so iterate only after a null check.
         */
        private List<QqarrBean> qqarr;
        private List<WechatarrBean> wechatarr;

        public String getPhone() {
            return phone;
        }

        public String getQqgroup() {
            return qqgroup;
        }

        public String getGoupkey() {
            return goupkey;
        }

        public boolean isHide() {
            return hide;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }

        public int getMin_charge() {
            return min_charge;
        }

        public int getMinimum_lading() {
            return minimum_lading;
        }

        public List<QqarrBean> getQqarr() {
            return qqarr;
        }

        public List<WechatarrBean> getWechatarr() {
            return wechatarr;
        }

        public static class QqarrBean {

            private String qq;
            private String onlinetime;

            public String getQq() {
                return qq;
            }

            public String getOnlinetime() {
                return onlinetime;
            }
        }

        public static class WechatarrBean {

            private String wechat;
            private String onlinetime;

            public String getWechat() {
                return wechat;
            }

            public String getOnlinetime() {
                return onlinetime;
            }
        }
    }
}
