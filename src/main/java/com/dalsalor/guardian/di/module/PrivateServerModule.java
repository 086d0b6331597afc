/*
 * Dagger module that binds a PrivateServerContract.View to a PrivateServerPresenter, backed by a
 * new PrivateServerModel over the repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.PrivateServerContract;
import com.dalsalor.guardian.mvp.model.PrivateServerModel;
import com.dalsalor.guardian.mvp.presenter.PrivateServerPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class PrivateServerModule {
    private final PrivateServerContract.View view;

    public PrivateServerModule(PrivateServerContract.View view) {
        this.view = view;
    }

    @Provides
    PrivateServerPresenter providePrivateServerPresenter(IRepositoryManager repositoryManager) {
        return new PrivateServerPresenter(new PrivateServerModel(repositoryManager), view);
    }
}
