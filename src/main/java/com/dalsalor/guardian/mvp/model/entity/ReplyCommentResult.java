/*
 * Holds the replies to one comment as code, msg and a list of CommentItem.DataBean rows, reusing
 * that type rather than declaring its own.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/user/userCommentList: the replies to one comment.
 */
public class ReplyCommentResult {

    private int code;
    private String msg;
    private List<CommentItem.DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<CommentItem.DataBean> getData() {
        return data;
    }
}
