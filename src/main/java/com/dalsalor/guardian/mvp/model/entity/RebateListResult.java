/*
 * Models the activity-apply list reply: code and msg, a wrapper, and inside it a list of
 * applications, each with an id, a game name, a create_time and a result_remark, all as strings.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/user/gameActivityApplyList.
 */
public class RebateListResult {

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
         * Read as getData().getData(); either level may be null.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String id;
            /**
             * Kept as the reply's text; nothing in this class interprets it.
             */
            private String result_remark;
            private String gamename;
            private String create_time;

            public String getGamename() {
                return gamename;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getId() {
                return id;
            }

            public String getResult_remark() {
                return result_remark;
            }
        }
    }
}
