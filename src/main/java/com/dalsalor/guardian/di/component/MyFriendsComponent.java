/*
 * Dagger component over the AppComponent and MyFriendsModule; inject fills
 * MyFriendsPagerFragment's @Inject members, such as its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.MyFriendsModule;
import com.dalsalor.guardian.mvp.ui.fragment.MyFriendsPagerFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = MyFriendsModule.class)
public interface MyFriendsComponent {
    void inject(MyFriendsPagerFragment fragment);
}
