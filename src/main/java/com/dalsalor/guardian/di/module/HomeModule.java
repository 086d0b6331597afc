/*
 * Dagger module for the home screen. It builds a HomePresenter from the view, a new HomeModel over
 * the repository manager, and the Application, image loader and app manager drawn from the graph.
 */
package com.dalsalor.guardian.di.module;

import android.app.Application;

import com.dalsalor.guardian.mvp.contract.HomeContract;
import com.dalsalor.guardian.mvp.model.HomeModel;
import com.dalsalor.guardian.mvp.presenter.HomePresenter;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.widget.imageloader.ImageLoader;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {
    private final HomeContract.View view;

    public HomeModule(HomeContract.View view) {
        this.view = view;
    }

    @Provides
    HomePresenter provideHomePresenter(IRepositoryManager repositoryManager, Application application,
                                       ImageLoader imageLoader, AppManager appManager) {
        return new HomePresenter(new HomeModel(repositoryManager), view, application, imageLoader, appManager);
    }
}
