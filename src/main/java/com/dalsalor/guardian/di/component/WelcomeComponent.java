/*
 * Dagger component for WelcomeActivity: inject fills the activity's @Inject members from
 * WelcomeModule and from the bindings AppComponent exposes.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.WelcomeModule;
import com.dalsalor.guardian.mvp.ui.activity.WelcomeActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = WelcomeModule.class)
public interface WelcomeComponent {
    void inject(WelcomeActivity activity);
}
