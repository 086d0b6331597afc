/*
 * Holds the list of game accounts found for a phone, each with a selection flag that the client
 * can change.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of api/activity/validate: the game accounts under a phone.
 */
public class ChargeAccountResult {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String account;
        private String phone;
        /**
         * This is the only mutable field in the file. It is false unless the reply sets it, and
         * setSelected changes it in place on the shared list entry.
         */
        private boolean selected;

        public String getAccount() {
            return account;
        }

        public String getPhone() {
            return phone;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
