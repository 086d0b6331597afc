/*
 * Runs three requests on the io scheduler, answers on the main thread, and drops each answer when
 * no view is attached. The detail lookup shows the detail only for code 0 with data, and otherwise
 * shows the server's message. The customer service lookup is silent on refusal or failure. The
 * award commit builds a parameter map, passes it through AppEnvironment.signParams, and hands the
 * returned map to the model.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.text.TextUtils;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.WelfareApplyDetailContract;
import com.jess.arms.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Loads an application's detail and the customer service, and sends the awards the user chose. */
public class WelfareApplyDetailPresenter extends BasePresenter<WelfareApplyDetailContract.Model, WelfareApplyDetailContract.WelfareApplyDetailView> {

    public WelfareApplyDetailPresenter(WelfareApplyDetailContract.Model model, WelfareApplyDetailContract.WelfareApplyDetailView view) {
        super(model, view);
    }

    public void getWelfareApplyDetail(int applyResultId, int classifyGameId) {
        mModel.requestApplyDetail(applyResultId, classifyGameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mRootView == null) return;
                    if (result.getCode() == 0 && result.getData() != null) {
                        mRootView.showWelfareDetail(result.getData());
                    } else {
                        mRootView.showErrorMessage(result.getMessage());
                    }
                }, throwable -> {
                    if (mRootView != null) mRootView.showErrorMessage("网络异常");
                });
    }

    public void getUserService(String cid) {
        mModel.requestUserService(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (mRootView != null && result.getCode() == 0) mRootView.setUserServiceData(result.getData());
                }, Throwable::printStackTrace);
    }

    /** Sends the chosen awards (comma-joined) in a signed body; either way the detail is shown again. */
    public void commitChoiceAward(String[] awards, int applyResultId, int welfareContentId, int connectActivityId, String subApplyId, int activityType) {
        Map<String, Object> params = new HashMap<>();
        // Example: awards {"a", "b"} are sent as choiceAward "a,b".
        params.put("choiceAward", TextUtils.join(",", awards));
        params.put("applyResultId", applyResultId);
        params.put("welfareContentId", welfareContentId);
        params.put("connectActivityId", connectActivityId);
        params.put("subApplyId", subApplyId);
        params.put("activityType", activityType);
        // The two user ids come from the kept app state, not from the caller.
        params.put("appUserId", AppParamsUtils.getAppUserid());
        params.put("userId", AppEnvironment.getUserId());
        mModel.requestChoiceAward(AppEnvironment.signParams(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The code is not checked here: success and refusal both reach
                    // showErrorAndRefresh with the server's message. Only a failed request skips
                    // the refresh and shows the network error text instead.
                    if (mRootView != null) mRootView.showErrorAndRefresh(result.getMessage());
                }, throwable -> {
                    if (mRootView != null) mRootView.showErrorMessage("网络异常");
                });
    }
}
