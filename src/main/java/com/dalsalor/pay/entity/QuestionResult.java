/*
 * Parsed reply of the question list: a status code, a message and rows, each with an int id, a
 * problem text and an outline text, all read only through getters.
 */
package com.dalsalor.pay.entity;

import java.util.List;

/**
 * Reply of the question list.
 */
public class QuestionResult {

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

        private int id;
        private String problem;
        private String outline;

        public int getId() {
            return id;
        }

        public String getProblem() {
            return problem;
        }

        public String getOutline() {
            return outline;
        }
    }
}
