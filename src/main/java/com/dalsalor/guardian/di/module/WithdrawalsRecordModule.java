/*
 * Dagger module for the withdrawal record view. It builds a WithdrawalsPresenter over a new
 * WithdrawalsListModel, and the model gets the repository manager, Gson and the Application.
 */
package com.dalsalor.guardian.di.module;

import android.app.Application;

import com.dalsalor.guardian.mvp.contract.WithdrawalsContract;
import com.dalsalor.guardian.mvp.model.WithdrawalsListModel;
import com.dalsalor.guardian.mvp.presenter.WithdrawalsPresenter;
import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.widget.imageloader.ImageLoader;

import dagger.Module;
import dagger.Provides;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@Module
public class WithdrawalsRecordModule {
    private final WithdrawalsContract.View2 view;

    public WithdrawalsRecordModule(WithdrawalsContract.View2 view) {
        this.view = view;
    }

    @Provides
    WithdrawalsPresenter provideWithdrawalsPresenter(IRepositoryManager repositoryManager, Gson gson, RxErrorHandler handler,
                                                     Application application, ImageLoader imageLoader, AppManager appManager) {
        return new WithdrawalsPresenter(new WithdrawalsListModel(repositoryManager, gson, application), view, handler, application, imageLoader, appManager);
    }
}
