/*
 * Dagger module for the withdrawal view. It builds a WithdrawPresenter over a new WithdrawalModel,
 * and the model gets the repository manager, Gson and the Application.
 */
package com.dalsalor.guardian.di.module;

import android.app.Application;

import com.dalsalor.guardian.mvp.contract.WithdrawContract;
import com.dalsalor.guardian.mvp.model.WithdrawalModel;
import com.dalsalor.guardian.mvp.presenter.WithdrawPresenter;
import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.widget.imageloader.ImageLoader;

import dagger.Module;
import dagger.Provides;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@Module
public class WithdrawalsModule {
    private final WithdrawContract.View2 view;

    public WithdrawalsModule(WithdrawContract.View2 view) {
        this.view = view;
    }

    @Provides
    WithdrawPresenter provideWithdrawPresenter(IRepositoryManager repositoryManager, Gson gson, RxErrorHandler handler,
                                               Application application, ImageLoader imageLoader, AppManager appManager) {
        return new WithdrawPresenter(new WithdrawalModel(repositoryManager, gson, application), view, handler, application, imageLoader, appManager);
    }
}
