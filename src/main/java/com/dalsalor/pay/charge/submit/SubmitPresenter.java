package com.dalsalor.pay.charge.submit;

import com.dalsalor.common.factory.mvp.BasePresenter;

/**
 * The pay screen's presenter; its fragments ask for what they show.
 */
public class SubmitPresenter extends BasePresenter<Object, SubmitContract.View> {

    public SubmitPresenter(SubmitContract.View view, Object model) {
        super(view, model);
    }
}
