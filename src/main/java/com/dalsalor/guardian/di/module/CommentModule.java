/*
 * Dagger module that binds a CommentView to a CommentPresenter, backed by a new CommentModel over
 * the injected repository manager.
 */
package com.dalsalor.guardian.di.module;

import com.dalsalor.guardian.mvp.contract.CommentContract;
import com.dalsalor.guardian.mvp.model.CommentModel;
import com.dalsalor.guardian.mvp.presenter.CommentPresenter;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class CommentModule {
    private final CommentContract.CommentView view;

    public CommentModule(CommentContract.CommentView view) {
        this.view = view;
    }

    @Provides
    CommentPresenter provideCommentPresenter(IRepositoryManager repositoryManager) {
        return new CommentPresenter(new CommentModel(repositoryManager), view);
    }
}
