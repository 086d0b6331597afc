package com.dalsalor.common.mvp;

/**
 * A presenter that a view attaches itself to while it is alive.
 */
public interface BasePresenter<V extends BaseView> {
    void attachView(V view);

    void detachView();
}
