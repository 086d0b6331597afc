package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.MyFriendsContract;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;

/** The "my friends" pager's presenter: the pages request for themselves, so it has nothing to do. */
public class MyFriendsPresenter extends BasePresenter<IModel, MyFriendsContract.MyFriendsView> {

    public MyFriendsPresenter(MyFriendsContract.MyFriendsView rootView) {
        super(rootView);
    }
}
