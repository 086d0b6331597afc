package com.dalsalor.guardian.mvp.contract;

import com.jess.arms.mvp.IView;

/** The rebate records by status (RebateListNewActivity); each tab loads its own records. */
public interface RebateListNewContract {

    interface RebateListNewView extends IView {
    }
}
