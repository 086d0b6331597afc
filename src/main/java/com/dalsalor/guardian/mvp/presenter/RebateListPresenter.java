/*
 * Requests one page of the application list and passes its rows to the view with the refresh flag,
 * which tells the view whether to replace its rows or add to them. A null data wrapper or a null
 * list counts as an empty page. A non-zero code shows the server's message.
 */
package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.RebateListContract;
import com.dalsalor.guardian.mvp.model.entity.RebateListResult;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads the older application list page by page; an empty page ends it. */
public class RebateListPresenter extends BasePresenter<RebateListContract.Model, RebateListContract.RebateListView> {

    public RebateListPresenter(RebateListContract.Model model, RebateListContract.RebateListView view) {
        super(model, view);
    }

    public void requestRebateList(String page, boolean refresh) {
        mModel.requestRebateList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // When no view is attached, the answer is dropped.
                    if (mRootView == null) return;
                    if (result.getCode() != 0) {
                        mRootView.showError(result.getMsg());
                        return;
                    }
                    // Example: refresh true with no rows calls showRecords(empty, true) and then
                    // showLoadMoreEnd. Refresh false with no rows calls only showLoadMoreEnd.
                    List<RebateListResult.DataBeanX.DataBean> records = result.getData() == null || result.getData().getData() == null
                            ? new ArrayList<RebateListResult.DataBeanX.DataBean>() : result.getData().getData();
                    // an empty first page empties the list; an empty page ends it
                    if (!records.isEmpty() || refresh) mRootView.showRecords(records, refresh);
                    if (records.isEmpty()) mRootView.showLoadMoreEnd();
                }, throwable -> {
                    // A failed request shows only the network error text and does not call
                    // showLoadMoreEnd.
                    if (mRootView != null) mRootView.showError("网络异常");
                });
    }
}
