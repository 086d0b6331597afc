/*
 * Dagger module that binds the welfare apply view to a WelfarePresenter. The presenter gets a new
 * CommitRebateModel over the repository manager, plus the error handler, Application, image loader
 * and app manager.
 */
package com.dalsalor.guardian.di.module;

import android.app.Application;

import com.dalsalor.guardian.mvp.contract.CommitRebateContract;
import com.dalsalor.guardian.mvp.model.CommitRebateModel;
import com.dalsalor.guardian.mvp.presenter.WelfarePresenter;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.widget.imageloader.ImageLoader;

import dagger.Module;
import dagger.Provides;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@Module
public class CommitRebateModule {
    private final CommitRebateContract.CommitRebateView view;

    public CommitRebateModule(CommitRebateContract.CommitRebateView view) {
        this.view = view;
    }

    @Provides
    WelfarePresenter provideWelfarePresenter(IRepositoryManager repositoryManager, RxErrorHandler handler,
                                             Application application, ImageLoader imageLoader, AppManager appManager) {
        return new WelfarePresenter(new CommitRebateModel(repositoryManager), view, handler, application, imageLoader, appManager);
    }
}
