/*
 * Combines the AppComponent with MyUserModule and injects MyUserFragment's @Inject members, such
 * as its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.MyUserModule;
import com.dalsalor.guardian.mvp.ui.fragment.MyUserFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = MyUserModule.class)
public interface MyUserComponent {
    void inject(MyUserFragment fragment);
}
