/*
 * Dagger module that binds WelfareDetailContract.View to a WelfareDetailPresenter, backed by a new
 * WelfareDetailModel over the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.WelfareDetailContract;
import com.dalsalor.guardian.mvp.model.WelfareDetailModel;
import com.dalsalor.guardian.mvp.presenter.WelfareDetailPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class WelfareDetailModule {
    private final WelfareDetailContract.View view;

    public WelfareDetailModule(WelfareDetailContract.View view) {
        this.view = view;
    }

    @Provides
    WelfareDetailPresenter provideWelfareDetailPresenter(IRepositoryManager repositoryManager) {
        return new WelfareDetailPresenter(new WelfareDetailModel(repositoryManager), view);
    }
}
