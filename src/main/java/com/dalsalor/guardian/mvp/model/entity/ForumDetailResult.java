package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/Forum/getForumDetail: one forum post, as the forum list gives it.
 */
public class ForumDetailResult {

    private int code;
    private String msg;
    private FriendsResult.DataBeanX.DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public FriendsResult.DataBeanX.DataBean getData() {
        return data;
    }
}
