/*
 * data wraps the user's point total and a list of entries, each with its time, score and planname,
 * so entries are reached as getData().getData().
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * Reply of integralmall/myScoreList: the user's points and one page of how they came and went.
 */
public class MyGradeRecordResult {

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
         * The total arrives as a String, not a number.
         */
        private String user_score;
        private List<DataBean> data;

        public String getUser_score() {
            return user_score;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String create_time;
            /**
             * Also a String, shown or parsed by the caller.
             */
            private String score;
            private String planname;

            public String getCreate_time() {
                return create_time;
            }

            public String getScore() {
                return score;
            }

            public String getPlanname() {
                return planname;
            }
        }
    }
}
