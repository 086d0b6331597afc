/*
 * Dagger module that provides a WelcomePresenter holding only the view. It needs no model or
 * bindings from the graph.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.WelcomeContract;
import com.dalsalor.guardian.mvp.presenter.WelcomePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class WelcomeModule {
    private final WelcomeContract.View view;

    public WelcomeModule(WelcomeContract.View view) {
        this.view = view;
    }

    @Provides
    WelcomePresenter provideWelcomePresenter() {
        return new WelcomePresenter(view);
    }
}
