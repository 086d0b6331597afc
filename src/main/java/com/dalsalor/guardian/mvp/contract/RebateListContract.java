/*
 * Splits the older rebate list into a view, which shows pages of records, the end of paging and
 * errors, and a model, which fetches one page.
 */
package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.RebateListResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/** The older rebate application list (RebateListActivity). */
public interface RebateListContract {

    interface RebateListView extends IView {
        void showRecords(List<RebateListResult.DataBeanX.DataBean> records, boolean replace);

        void showLoadMoreEnd();

        void showError(String message);
    }

    interface Model extends IModel {
        /**
         * RebateListModel sends the page as given, with the app's cid, os "1" and the logged-in
         * app user id.
         */
        Observable<RebateListResult> requestRebateList(String page);
    }
}
