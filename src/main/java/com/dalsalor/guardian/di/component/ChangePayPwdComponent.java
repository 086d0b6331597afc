/*
 * Dagger builds this from the AppComponent and ChangePayPwdModule, and inject fills
 * ChangePayPwdActivity's @Inject members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.ChangePayPwdModule;
import com.dalsalor.guardian.mvp.ui.activity.ChangePayPwdActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ChangePayPwdModule.class)
public interface ChangePayPwdComponent {
    void inject(ChangePayPwdActivity activity);
}
