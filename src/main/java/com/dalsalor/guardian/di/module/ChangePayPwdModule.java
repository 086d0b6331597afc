/*
 * Dagger module that gives the pay-password view its ChangePayPwdPresenter, backed by an
 * AccountModel over the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.ChangePayPwdContract;
import com.dalsalor.guardian.mvp.model.AccountModel;
import com.dalsalor.guardian.mvp.presenter.ChangePayPwdPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class ChangePayPwdModule {
    private final ChangePayPwdContract.ChangePayPwdView view;

    public ChangePayPwdModule(ChangePayPwdContract.ChangePayPwdView view) {
        this.view = view;
    }

    @Provides
    ChangePayPwdPresenter provideChangePayPwdPresenter(IRepositoryManager repositoryManager) {
        return new ChangePayPwdPresenter(new AccountModel(repositoryManager), view);
    }
}
