/*
 * Dagger module that binds the rebate record view to a RebateRecordPresenter, backed by a new
 * RebateRecordModel over the injected repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.RebateRecordContract;
import com.dalsalor.guardian.mvp.model.RebateRecordModel;
import com.dalsalor.guardian.mvp.presenter.RebateRecordPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class RebateRecordModule {
    private final RebateRecordContract.RebateRecordView view;

    public RebateRecordModule(RebateRecordContract.RebateRecordView view) {
        this.view = view;
    }

    @Provides
    RebateRecordPresenter provideRebateRecordPresenter(IRepositoryManager repositoryManager) {
        return new RebateRecordPresenter(new RebateRecordModel(repositoryManager), view);
    }
}
