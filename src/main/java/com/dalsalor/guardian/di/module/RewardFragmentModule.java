/*
 * Dagger module that pairs a FriendContract.RewardView with a FriendPresenter. The presenter is
 * backed by a FriendsModel, the same model type the FriendsContract pages use.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.FriendContract;
import com.dalsalor.guardian.mvp.model.FriendsModel;
import com.dalsalor.guardian.mvp.presenter.FriendPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class RewardFragmentModule {
    private final FriendContract.RewardView view;

    public RewardFragmentModule(FriendContract.RewardView view) {
        this.view = view;
    }

    @Provides
    FriendPresenter provideFriendPresenter(IRepositoryManager repositoryManager) {
        return new FriendPresenter(new FriendsModel(repositoryManager), view);
    }
}
