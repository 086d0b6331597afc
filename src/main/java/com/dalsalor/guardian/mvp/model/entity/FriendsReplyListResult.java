/*
 * Holds the replies to one forum post, reusing FriendsResult's reply type so a reply looks the
 * same here as inside a post.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/Forum/getReplyList: the replies to one forum post.
 */
public class FriendsReplyListResult {

    private int code;
    private String msg;
    private List<FriendsResult.DataBeanX.DataBean.ReplyArrayBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<FriendsResult.DataBeanX.DataBean.ReplyArrayBean> getData() {
        return data;
    }
}
