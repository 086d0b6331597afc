/*
 * Combines the AppComponent with ForgetPwdModule and injects ForgetPwdActivity's @Inject members,
 * including its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.ForgetPwdModule;
import com.dalsalor.guardian.mvp.ui.activity.ForgetPwdActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ForgetPwdModule.class)
public interface ForgetPwdComponent {
    void inject(ForgetPwdActivity activity);
}
