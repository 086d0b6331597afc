/*
 * Dagger module for the welfare application detail view. It creates a WelfareApplyDetailPresenter
 * backed by a new WelfareApplyDetailModel over the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.WelfareApplyDetailContract;
import com.dalsalor.guardian.mvp.model.WelfareApplyDetailModel;
import com.dalsalor.guardian.mvp.presenter.WelfareApplyDetailPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class WelfareApplyDetailModule {
    private final WelfareApplyDetailContract.WelfareApplyDetailView view;

    public WelfareApplyDetailModule(WelfareApplyDetailContract.WelfareApplyDetailView view) {
        this.view = view;
    }

    @Provides
    WelfareApplyDetailPresenter provideWelfareApplyDetailPresenter(IRepositoryManager repositoryManager) {
        return new WelfareApplyDetailPresenter(new WelfareApplyDetailModel(repositoryManager), view);
    }
}
