/*
 * Requests one welfare activity's detail by game category id and welfare id on the io scheduler
 * and answers on the main thread. When no view is attached, the answer is dropped. Code 0 with
 * data shows the detail; anything else shows the server's message as a toast, and a failed request
 * shows the network error text.
 */
package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.WelfareDetailContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads a welfare activity's detail. */
public class WelfareDetailPresenter extends BasePresenter<WelfareDetailContract.Model, WelfareDetailContract.View> {

    public WelfareDetailPresenter(WelfareDetailContract.Model model, WelfareDetailContract.View view) {
        super(model, view);
    }

    public void getWelfareDetail(int classifyGameId, int welfareId) {
        mModel.requestWelfareDetail(classifyGameId, welfareId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mRootView == null) return;
                    if (result.getCode() == 0 && result.getData() != null) {
                        mRootView.showWelfareDetail(result.getData());
                    } else {
                        mRootView.showToast(result.getMessage());
                    }
                }, throwable -> {
                    if (mRootView != null) mRootView.showToast("网络异常");
                });
    }
}
