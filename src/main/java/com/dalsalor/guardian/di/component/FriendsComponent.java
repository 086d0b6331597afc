/*
 * Dagger component over the AppComponent and FriendsModule; inject fills FriendsFragment's @Inject
 * members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.FriendsModule;
import com.dalsalor.guardian.mvp.ui.fragment.FriendsFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = FriendsModule.class)
public interface FriendsComponent {
    void inject(FriendsFragment fragment);
}
