package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.RebateListNewContract;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IModel;

/** The tabbed records screen asks nothing itself: each tab's RebateRecordPresenter loads its records. */
public class RebateListNewPresenter extends BasePresenter<IModel, RebateListNewContract.RebateListNewView> {

    public RebateListNewPresenter(RebateListNewContract.RebateListNewView view) {
        super(view);
    }
}
