/*
 * Dagger component over the AppComponent and RebateListModule; inject fills RebateListActivity's
 * @Inject members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.RebateListModule;
import com.dalsalor.guardian.mvp.ui.activity.RebateListActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = RebateListModule.class)
public interface RebateListComponent {
    void inject(RebateListActivity activity);
}
