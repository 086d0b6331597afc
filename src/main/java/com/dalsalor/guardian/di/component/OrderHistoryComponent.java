/*
 * Built from the AppComponent and ActivityModule2; inject fills OrderHistoryActivity's @Inject
 * members, such as its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.ActivityModule2;
import com.dalsalor.guardian.mvp.ui.activity.OrderHistoryActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = ActivityModule2.class)
public interface OrderHistoryComponent {
    void inject(OrderHistoryActivity activity);
}
