package com.dalsalor.guardian.mvp.contract;

import com.jess.arms.mvp.IView;

/** The "my friends" pager: its pages do the requests, it asks for nothing itself. */
public interface MyFriendsContract {

    interface MyFriendsView extends IView {
    }
}
