/*
 * Dagger module that builds a FriendsPresenter for the given FriendsView, backed by a new
 * FriendsModel over the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.FriendsContract;
import com.dalsalor.guardian.mvp.model.FriendsModel;
import com.dalsalor.guardian.mvp.presenter.FriendsPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private final FriendsContract.FriendsView view;

    public FragmentModule(FriendsContract.FriendsView view) {
        this.view = view;
    }

    @Provides
    FriendsPresenter provideFriendsPresenter(IRepositoryManager repositoryManager) {
        return new FriendsPresenter(new FriendsModel(repositoryManager), view);
    }
}
