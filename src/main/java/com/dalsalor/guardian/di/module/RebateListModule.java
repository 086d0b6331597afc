/*
 * Dagger module that supplies the rebate list view with a RebateListPresenter, backed by a new
 * RebateListModel over the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.RebateListContract;
import com.dalsalor.guardian.mvp.model.RebateListModel;
import com.dalsalor.guardian.mvp.presenter.RebateListPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class RebateListModule {
    private final RebateListContract.RebateListView view;

    public RebateListModule(RebateListContract.RebateListView view) {
        this.view = view;
    }

    @Provides
    RebateListPresenter provideRebateListPresenter(IRepositoryManager repositoryManager) {
        return new RebateListPresenter(new RebateListModel(repositoryManager), view);
    }
}
