/*
 * Dagger component over the AppComponent and NickNameModule; inject fills NickNameActivity's
 * @Inject members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.NickNameModule;
import com.dalsalor.guardian.mvp.ui.activity.NickNameActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = NickNameModule.class)
public interface NickNameComponent {
    void inject(NickNameActivity activity);
}
