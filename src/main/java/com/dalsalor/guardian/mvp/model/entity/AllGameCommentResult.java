package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/user/getAllGameComment: one page of a game's comments and the number of the last page.
 */
public class AllGameCommentResult {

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

        private int last_page;
        private List<CommentItem.DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public List<CommentItem.DataBean> getData() {
            return data;
        }
    }
}
