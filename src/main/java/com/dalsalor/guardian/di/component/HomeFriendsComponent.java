/*
 * Uses FragmentModule, shared with other home tabs, plus the AppComponent, and injects
 * HomeFriendsFragment's @Inject members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.FragmentModule;
import com.dalsalor.guardian.mvp.ui.fragment.HomeFriendsFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = FragmentModule.class)
public interface HomeFriendsComponent {
    void inject(HomeFriendsFragment fragment);
}
