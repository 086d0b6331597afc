/*
 * Dagger module for CommentPresenter2. It pairs a CommentView with a new CommentModel, as
 * CommentModule does, and also hands the presenter the Application.
 */
package com.dalsalor.guardian.di.module;

import android.app.Application;

import com.dalsalor.guardian.mvp.contract.CommentContract;
import com.dalsalor.guardian.mvp.model.CommentModel;
import com.dalsalor.guardian.mvp.presenter.CommentPresenter2;
import com.jess.arms.integration.IRepositoryManager;

import dagger.Module;
import dagger.Provides;

@Module
public class CommentModule2 {
    private final CommentContract.CommentView view;

    public CommentModule2(CommentContract.CommentView view) {
        this.view = view;
    }

    @Provides
    CommentPresenter2 provideCommentPresenter2(IRepositoryManager repositoryManager, Application application) {
        return new CommentPresenter2(new CommentModel(repositoryManager), view, application);
    }
}
