/*
 * Dagger module that supplies the forgotten-password view with a ForgetPwdPresenter backed by an
 * AccountModel over the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.ForgetPwdContract;
import com.dalsalor.guardian.mvp.model.AccountModel;
import com.dalsalor.guardian.mvp.presenter.ForgetPwdPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class ForgetPwdModule {
    private final ForgetPwdContract.ForgetPwdView view;

    public ForgetPwdModule(ForgetPwdContract.ForgetPwdView view) {
        this.view = view;
    }

    @Provides
    ForgetPwdPresenter provideForgetPwdPresenter(IRepositoryManager repositoryManager) {
        return new ForgetPwdPresenter(new AccountModel(repositoryManager), view);
    }
}
