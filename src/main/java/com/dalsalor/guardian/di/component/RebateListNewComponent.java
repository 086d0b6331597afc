/*
 * Uses RebateListNewModule, separate from RebateListModule, with the AppComponent to inject
 * RebateListNewActivity's @Inject members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.RebateListNewModule;
import com.dalsalor.guardian.mvp.ui.activity.RebateListNewActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = RebateListNewModule.class)
public interface RebateListNewComponent {
    void inject(RebateListNewActivity activity);
}
