package com.dalsalor.guardian.mvp.model.entity;

/**
 * A row of the forum lists: the login state (1 logged in), the user and the post.
 */
public class FriendsItem {

    private int loginState;
    private String userId;
    private FriendsResult.DataBeanX.DataBean resultList;

    public FriendsItem(int loginState, String userId, FriendsResult.DataBeanX.DataBean resultList) {
        this.loginState = loginState;
        this.userId = userId;
        this.resultList = resultList;
    }

    public int isLogin() {
        return loginState;
    }

    public FriendsResult.DataBeanX.DataBean getResultList() {
        return resultList;
    }
}
