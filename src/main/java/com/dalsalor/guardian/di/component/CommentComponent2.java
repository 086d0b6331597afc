/*
 * Uses CommentModule2, not CommentModule, with the AppComponent, and injects CommentActivity's
 * @Inject members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.CommentModule2;
import com.dalsalor.guardian.mvp.ui.activity.CommentActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CommentModule2.class)
public interface CommentComponent2 {
    void inject(CommentActivity activity);
}
