/*
 * Combines the AppComponent with SearchModule and injects SearchActivity's @Inject members, such
 * as its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.SearchModule;
import com.dalsalor.guardian.mvp.ui.activity.SearchActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = SearchModule.class)
public interface SearchComponent {
    void inject(SearchActivity activity);
}
