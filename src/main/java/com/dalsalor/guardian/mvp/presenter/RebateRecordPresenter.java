/*
 * Requests one page of rebate records for a status, and the customer service of a channel. Both
 * run on the io scheduler and answer on the main thread. The page number drives the list: page 1
 * replaces the view's rows (append flag false), and any later page appends (page > 1 is true). A
 * refusal or a failed request shows a message and then hides the loading indicator.
 */
package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.RebateRecordContract;
import com.dalsalor.guardian.mvp.model.entity.RebateRecordResult;
import com.jess.arms.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads one status's rebate records page by page (page 1 replaces the list), and the customer service. */
public class RebateRecordPresenter extends BasePresenter<RebateRecordContract.Model, RebateRecordContract.RebateRecordView> {

    public RebateRecordPresenter(RebateRecordContract.Model model, RebateRecordContract.RebateRecordView view) {
        super(model, view);
    }

    public void requestRecords(String status, int page) {
        mModel.requestRecords(status, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mRootView == null) return;
                    if (result.getCode() != 0) {
                        mRootView.showError(result.getMessage());
                        mRootView.hideLoading();
                        return;
                    }
                    // Example: page 1 with no rows calls showRecords(empty, false) and then
                    // hideLoading. Page 3 with no rows calls only hideLoading. Page 3 with rows
                    // calls showRecords(rows, true) and does not call hideLoading.
                    List<RebateRecordResult.DataListBean> records = result.getDataList() == null
                            ? new ArrayList<RebateRecordResult.DataListBean>() : result.getDataList();
                    // an empty first page empties the list; an empty later page ends it
                    if (!records.isEmpty() || page == 1) mRootView.showRecords(records, page > 1);
                    if (records.isEmpty()) mRootView.hideLoading();
                }, throwable -> {
                    if (mRootView == null) return;
                    mRootView.showError("网络异常");
                    mRootView.hideLoading();
                });
    }

    public void requestServerInfo(String cid) {
        mModel.requestServerInfo(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The service lookup shows nothing on a non-zero code, and on failure it only
                    // prints the stack trace.
                    if (mRootView != null && result.getCode() == 0) mRootView.showServerInfo(result.getData());
                }, Throwable::printStackTrace);
    }
}
