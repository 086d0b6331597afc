package com.dalsalor.guardian;

import com.dalsalor.common.statistice.StatisticsInfo;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;

/** The app's base page: MVPArms' fragment (presenter, views, event bus) with the page's event report. */
public abstract class ANJBaseFragment<P extends IPresenter> extends BaseFragment<P> {
    protected StatisticsInfo.StatisticsBean reportEvent = new StatisticsInfo.StatisticsBean();
}
