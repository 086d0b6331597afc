/*
 * Dagger component over the AppComponent and CommitRebateModule; inject fills
 * CommitRebateActivity's @Inject members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.CommitRebateModule;
import com.dalsalor.guardian.mvp.ui.activity.CommitRebateActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CommitRebateModule.class)
public interface CommitRebateComponent {
    void inject(CommitRebateActivity activity);
}
