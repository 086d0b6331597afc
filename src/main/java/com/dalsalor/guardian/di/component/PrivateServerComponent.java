/*
 * Dagger component over the AppComponent and PrivateServerModule, injecting
 * PrivateServerActivity's @Inject members, such as its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.PrivateServerModule;
import com.dalsalor.guardian.mvp.ui.activity.PrivateServerActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = PrivateServerModule.class)
public interface PrivateServerComponent {
    void inject(PrivateServerActivity activity);
}
