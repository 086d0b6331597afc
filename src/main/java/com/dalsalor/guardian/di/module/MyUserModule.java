/*
 * Dagger module that builds a MyUserPresenter for the given view, backed by a new MyUserModel over
 * the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.MyUserContract;
import com.dalsalor.guardian.mvp.model.MyUserModel;
import com.dalsalor.guardian.mvp.presenter.MyUserPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class MyUserModule {
    private final MyUserContract.MyUserView view;

    public MyUserModule(MyUserContract.MyUserView view) {
        this.view = view;
    }

    @Provides
    MyUserPresenter provideMyUserPresenter(IRepositoryManager repositoryManager) {
        return new MyUserPresenter(new MyUserModel(repositoryManager), view);
    }
}
