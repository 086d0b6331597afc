/*
 * Dagger component over the AppComponent and RewardFragmentModule; inject fills
 * MyFriendRewardFragment's @Inject members, such as its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.RewardFragmentModule;
import com.dalsalor.guardian.mvp.ui.fragment.MyFriendRewardFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = RewardFragmentModule.class)
public interface RewardFragmentComponent {
    void inject(MyFriendRewardFragment fragment);
}
