/*
 * Here data is the list of addresses itself, with no page wrapper, each entry holding an address,
 * phone and person.
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * Reply of integralmall/appuserAddress: the user's delivery addresses; selected is the popup's choice.
 */
public class ExchangeUserAdaressResult {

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

        private String address;
        private String phone;
        private String person;
        /**
         * transient keeps it out of Java serialization; it is local state, false on a new entry
         * and changed only by setSelected.
         */
        private transient boolean selected;

        public String getAddress() {
            return address;
        }

        public String getPhone() {
            return phone;
        }

        public String getPerson() {
            return person;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
