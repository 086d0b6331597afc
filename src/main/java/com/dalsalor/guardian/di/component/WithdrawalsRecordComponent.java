/*
 * Dagger component for WithdrawalsRecordActivity: inject fills its @Inject members using
 * WithdrawalsRecordModule's presenter and the shared bindings that AppComponent exposes.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.WithdrawalsRecordModule;
import com.dalsalor.guardian.mvp.ui.activity.WithdrawalsRecordActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = WithdrawalsRecordModule.class)
public interface WithdrawalsRecordComponent {
    void inject(WithdrawalsRecordActivity activity);
}
