package com.dalsalor.common.mvp;

/**
 * The view side of a {@link BasePresenter}; each screen's contract adds its own methods.
 */
public interface BaseView {
}
