package com.dalsalor.guardian.mvp.contract;

import com.jess.arms.mvp.IView;

/** The first-launch guide: it asks nothing of a backend. */
public interface WelcomeContract {

    interface View extends IView {
    }
}
