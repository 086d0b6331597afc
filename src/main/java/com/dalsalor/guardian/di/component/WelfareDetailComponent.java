/*
 * Dagger component for WelfareDetailActivity: inject fills its @Inject members using
 * WelfareDetailModule's presenter and the shared bindings that AppComponent exposes.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.WelfareDetailModule;
import com.dalsalor.guardian.mvp.ui.activity.WelfareDetailActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = WelfareDetailModule.class)
public interface WelfareDetailComponent {
    void inject(WelfareDetailActivity activity);
}
