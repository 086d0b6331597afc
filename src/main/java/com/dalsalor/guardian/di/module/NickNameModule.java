/*
 * Dagger module for the nickname view: it creates a NickNamePresenter over an AccountModel
 * wrapping the injected repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.NickNameContract;
import com.dalsalor.guardian.mvp.model.AccountModel;
import com.dalsalor.guardian.mvp.presenter.NickNamePresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class NickNameModule {
    private final NickNameContract.View view;

    public NickNameModule(NickNameContract.View view) {
        this.view = view;
    }

    @Provides
    NickNamePresenter provideNickNamePresenter(IRepositoryManager repositoryManager) {
        return new NickNamePresenter(new AccountModel(repositoryManager), view);
    }
}
