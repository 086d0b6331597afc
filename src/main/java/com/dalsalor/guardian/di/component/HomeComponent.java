/*
 * Combines the AppComponent with HomeModule and injects MainActivity's @Inject members, such as
 * its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.HomeModule;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = HomeModule.class)
public interface HomeComponent {
    void inject(MainActivity activity);
}
