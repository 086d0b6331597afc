/*
 * Dagger module that builds a SearchPresenter for the given view, backed by a new SearchModel over
 * the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.SearchContract;
import com.dalsalor.guardian.mvp.model.SearchModel;
import com.dalsalor.guardian.mvp.presenter.SearchPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchModule {
    private final SearchContract.View view;

    public SearchModule(SearchContract.View view) {
        this.view = view;
    }

    @Provides
    SearchPresenter provideSearchPresenter(IRepositoryManager repositoryManager) {
        return new SearchPresenter(new SearchModel(repositoryManager), view);
    }
}
