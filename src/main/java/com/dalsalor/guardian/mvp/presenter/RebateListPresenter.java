package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.RebateListContract;
import com.jess.arms.mvp.BasePresenter;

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
                    if (mRootView == null) return;
                    if (result.getCode() != 0) {
                        mRootView.showError(result.getMsg());
                    } else if (result.getData() != null && result.getData().getData() != null && !result.getData().getData().isEmpty()) {
                        mRootView.showRecords(result.getData().getData(), refresh);
                    } else {
                        mRootView.showLoadMoreEnd();
                    }
                }, throwable -> {
                    if (mRootView != null) mRootView.showError("网络异常");
                });
    }
}
