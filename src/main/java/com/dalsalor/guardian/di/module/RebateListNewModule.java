/*
 * Dagger module that provides a RebateListNewPresenter built from the view alone. It takes no
 * model and needs nothing from the component graph.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.RebateListNewContract;
import com.dalsalor.guardian.mvp.presenter.RebateListNewPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RebateListNewModule {
    private final RebateListNewContract.RebateListNewView view;

    public RebateListNewModule(RebateListNewContract.RebateListNewView view) {
        this.view = view;
    }

    @Provides
    RebateListNewPresenter provideRebateListNewPresenter() {
        return new RebateListNewPresenter(view);
    }
}
