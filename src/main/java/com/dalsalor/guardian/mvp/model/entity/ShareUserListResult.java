/*
 * Models the invited-user list reply as three nested levels: the code and message, a DataBeanX
 * wrapper, and its list of DataBean rows. There are no setters, so each level is only read, and
 * any level never assigned stays null rather than empty. A reader must check the wrapper and the
 * list for null before iterating.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/recharge/getRegistList.
 */
public class ShareUserListResult {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Stays null, not an empty list, if never assigned.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /** An invited user: the nickname, the phone (partly hidden) and when the user registered. */
        public static class DataBean {
            private String nickname;
            private String phone;
            private String create_time;

            public String getNickname() {
                return nickname;
            }

            public String getPhone() {
                return phone;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
