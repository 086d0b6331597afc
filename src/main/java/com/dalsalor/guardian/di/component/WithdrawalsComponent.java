/*
 * Dagger component for WithdrawalsActivity: inject fills its @Inject members using
 * WithdrawalsModule's presenter and the shared bindings that AppComponent exposes.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.WithdrawalsModule;
import com.dalsalor.guardian.mvp.ui.activity.WithdrawalsActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = WithdrawalsModule.class)
public interface WithdrawalsComponent {
    void inject(WithdrawalsActivity activity);
}
