/*
 * Dagger module that provides a MyFriendsPresenter holding only the view. It takes no model or
 * repository manager, so it needs nothing from the graph.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.MyFriendsContract;
import com.dalsalor.guardian.mvp.presenter.MyFriendsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class MyFriendsModule {
    private final MyFriendsContract.MyFriendsView view;

    public MyFriendsModule(MyFriendsContract.MyFriendsView view) {
        this.view = view;
    }

    @Provides
    MyFriendsPresenter provideMyFriendsPresenter() {
        return new MyFriendsPresenter(view);
    }
}
