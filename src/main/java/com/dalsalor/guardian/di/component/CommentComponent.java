/*
 * Combines the AppComponent with CommentModule and injects AllCommentFragment's @Inject members,
 * such as its presenter.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.CommentModule;
import com.dalsalor.guardian.mvp.ui.fragment.AllCommentFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class, modules = CommentModule.class)
public interface CommentComponent {
    void inject(AllCommentFragment fragment);
}
