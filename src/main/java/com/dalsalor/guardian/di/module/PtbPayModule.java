/*
 * Dagger module that builds a PtbPayPresenter for the given view, backed by a new PtbPayModel over
 * the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.PtbPayContract;
import com.dalsalor.guardian.mvp.model.PtbPayModel;
import com.dalsalor.guardian.mvp.presenter.PtbPayPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class PtbPayModule {
    private final PtbPayContract.PtbPayView view;

    public PtbPayModule(PtbPayContract.PtbPayView view) {
        this.view = view;
    }

    @Provides
    PtbPayPresenter providePtbPayPresenter(IRepositoryManager repositoryManager) {
        return new PtbPayPresenter(new PtbPayModel(repositoryManager), view);
    }
}
