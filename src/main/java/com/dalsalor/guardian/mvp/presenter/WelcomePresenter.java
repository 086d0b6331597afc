package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.WelcomeContract;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;

/** The guide's presenter: it holds the screen; the guide needs no data. */
public class WelcomePresenter extends BasePresenter<IModel, WelcomeContract.View> {

    public WelcomePresenter(WelcomeContract.View rootView) {
        super(rootView);
    }
}
