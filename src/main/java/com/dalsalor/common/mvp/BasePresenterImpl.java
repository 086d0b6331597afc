package com.dalsalor.common.mvp;

/**
 * Holds the attached view in {@link #mView}; it is null once the view is detached.
 */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {
    protected V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
