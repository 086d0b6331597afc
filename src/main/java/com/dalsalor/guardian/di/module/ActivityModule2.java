/*
 * Dagger module that builds an OrderHistoryPresenter for the view it was constructed with,
 * wrapping the injected repository manager in a new OrderHistoryModel.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.OrderHistoryContract;
import com.dalsalor.guardian.mvp.model.OrderHistoryModel;
import com.dalsalor.guardian.mvp.presenter.OrderHistoryPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule2 {
    private final OrderHistoryContract.OrderHistoryView view;

    public ActivityModule2(OrderHistoryContract.OrderHistoryView view) {
        this.view = view;
    }

    @Provides
    OrderHistoryPresenter provideOrderHistoryPresenter(IRepositoryManager repositoryManager) {
        return new OrderHistoryPresenter(new OrderHistoryModel(repositoryManager), view);
    }
}
