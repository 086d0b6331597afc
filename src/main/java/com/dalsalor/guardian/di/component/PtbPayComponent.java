/*
 * Combines the AppComponent with PtbPayModule and injects PtbPayActivity's @Inject members, such
 * as its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.PtbPayModule;
import com.dalsalor.guardian.mvp.ui.activity.PtbPayActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = PtbPayModule.class)
public interface PtbPayComponent {
    void inject(PtbPayActivity activity);
}
