package com.dalsalor.common.factory.mvp;

/**
 * A presenter over a model and a view, both given at construction. The screen calls start() once it
 * is set up and destroy() when it goes; destroy() lets go of the view and the model, so callbacks
 * that arrive later see a null mView.
 */
public class BasePresenter<M, V> {
    protected V mView;
    protected M mModel;

    public BasePresenter(V view, M model) {
        mView = view;
        mModel = model;
    }

    public void start() {
    }

    public void destroy() {
        mView = null;
        mModel = null;
    }
}
