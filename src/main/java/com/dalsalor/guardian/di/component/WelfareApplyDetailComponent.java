/*
 * Dagger component for WelfareApplyDetailActivity: inject fills its @Inject members using
 * WelfareApplyDetailModule's presenter and the shared bindings AppComponent exposes.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.WelfareApplyDetailModule;
import com.dalsalor.guardian.mvp.ui.activity.WelfareApplyDetailActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = WelfareApplyDetailModule.class)
public interface WelfareApplyDetailComponent {
    void inject(WelfareApplyDetailActivity activity);
}
