/*
 * Presenter for the welfare application screen. Its methods build a request from the caller's
 * values plus user ids, ask the model for an Observable, run it on the io scheduler and deliver
 * the result to the view on the Android main thread. applyWelfare and validateWelfareAmount return
 * early unless GuardianApplication.checkLogin passes, and only then read the user id from
 * getUserInfo. queryChargeAccount also runs for a logged-out user by sending "0" as the app user
 * id. The injected error handler, Application, ImageLoader and AppManager are released in
 * onDestroy.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.CommitRebateContract;
import com.dalsalor.guardian.mvp.model.entity.BaseResult2;
import com.dalsalor.guardian.mvp.model.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.WelfareValidateAmountResult;
import com.jess.arms.widget.imageloader.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * The generic parameters bind mModel to CommitRebateContract.Model and mRootView to
 * CommitRebateView, which are the two references the base class holds.
 */
public class WelfarePresenter extends com.jess.arms.mvp.BasePresenter<CommitRebateContract.Model, CommitRebateContract.CommitRebateView> {
    private me.jessyan.rxerrorhandler.core.RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public WelfarePresenter(CommitRebateContract.Model model, CommitRebateContract.CommitRebateView view, me.jessyan.rxerrorhandler.core.RxErrorHandler rxErrorHandler
            , Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = rxErrorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }


    /**
     * 申请福利
     *
     * @param welfareId     福利id
     * @param classifygameId 游戏id
     * @param activityType  活动类型
     * @param phoneAccount  充值账号
     * @param account       游戏账号
     * @param roleName      游戏角色
     * @param server        游戏区服
     */
    public void applyWelfare(int welfareId, int classifygameId, int activityType, String phoneAccount, String account, String roleName, String playerRemark, String server, String joinActivity, int isApplyAgain) {
        // When not logged in, the method stops before any validation or request and sends nothing
        // to the view.
        if (!GuardianApplication.checkLogin()) {
            return;
        }

        // The checks run in this order and stop at the first failure, each sending its prompt
        // through showApplySuccess. For example, welfareId 5 with classifygameId 0 shows only the
        // game-id prompt.
        if (welfareId == 0) {
            mRootView.showApplySuccess("获取福利id异常,请重新进入该页面");
            return;
        }

        if (classifygameId == 0) {
            mRootView.showApplySuccess("获取游戏id异常,请重新进入该页面");
            return;
        }

        // TextUtils.isEmpty treats both null and "" as missing, so a string of spaces passes;
        // phoneAccount, playerRemark and joinActivity are sent without any check.
        if (TextUtils.isEmpty(account)) {
            mRootView.showApplySuccess("请输入游戏账号");
            return;
        }

        if (TextUtils.isEmpty(roleName)) {
            mRootView.showApplySuccess("请输入完整的角色名称");
            return;
        }

        if (TextUtils.isEmpty(server)) {
            mRootView.showApplySuccess("请输入所在游戏区服");
            return;
        }

        // The user id is read only after the login check has passed; it is sent as appUserId,
        // while userId comes from AppEnvironment.
        String id = GuardianApplication.getUserInfo().getId();
        // The map mixes boxed ints and Strings, and platformId is always the constant 6.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("welfareId", welfareId);
        paramsMap.put("classifygameId", classifygameId);
        paramsMap.put("activityType", activityType);
        paramsMap.put("phoneAccount", phoneAccount);
        paramsMap.put("account", account);
        paramsMap.put("roleName", roleName);
        paramsMap.put("appUserId", id);
        paramsMap.put("userId", AppEnvironment.getUserId());
        paramsMap.put("server", server);
        paramsMap.put("platformId", 6);
        paramsMap.put("playerRemark", playerRemark);
        paramsMap.put("joinActivity", joinActivity);
        paramsMap.put("isApplyAgain", isApplyAgain);

        // The whole map goes through AppEnvironment.signParams, and the model receives its result.
        // subscribeOn moves the call to the io pool, and observeOn brings both callbacks back to
        // the main thread, where the view can be touched.
        mModel.requestApplyWelfare(AppEnvironment.signParams(paramsMap)).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult2>() {
                    @Override
                    public void accept(BaseResult2 result) throws Exception {
                        // On code 0 the view gets the data first and then the server message
                        // through showApplySuccess; any other code shows the server message
                        // through showMessage.
                        if (result.getCode() ==0){
                            mRootView.showApplyResult(result.getData());
                            mRootView.showApplySuccess(result.getMessage());
                        }else {
                            mRootView.showMessage(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only this error path checks mRootView for null, and it shows a fixed
                        // text instead of the throwable's message.
                        if (mRootView != null) {
                            mRootView.showMessage("网络异常");
                        }
                    }
                });
    }


    /**
     * 查询充值账号
     */
    public void queryChargeAccount(String phoneAccount) {
        // Starts as "0" so a logged-out user can still query; after login, the stored app user id
        // replaces it.
        String appUserId = "0";
        if (AppParamsUtils.isLogin()) {
            appUserId = AppParamsUtils.getAppUserid();
        }

        mModel.requestChargeAccount(phoneAccount, AppEnvironment.getUserId(), appUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChargeAccountResult>() {
                    @Override
                    public void accept(ChargeAccountResult chargeAccountResult) throws Exception {

                        // The whole result is handed to the view whatever its code; the error path
                        // only prints the stack trace.
                        mRootView.showChargeAccount(chargeAccountResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                    }
                });
    }


    /**
     * 验证可充值金额
     *
     * @param classifygameId   游戏id
     * @param activityType     活动类型
     * @param account          游戏账号
     * @param joinTime         充值日期
     * @param welfareId        福利id
     * @param activityStopTime 活动结束时间
     */
    public void validateWelfareAmount(int classifygameId, int activityType, String account, String joinTime, int welfareId, String activityStopTime) {

        if (!GuardianApplication.checkLogin()) {
            return;
        }
        // The eight arguments are positional, so their order must match the parameters of
        // requestValidateAmount.
        String id = GuardianApplication.getUserInfo().getId();
        mModel.requestValidateAmount(welfareId, classifygameId, id, AppEnvironment.getUserId(), activityStopTime, account, joinTime, activityType).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WelfareValidateAmountResult>() {
                    @Override
                    public void accept(WelfareValidateAmountResult validateAmountResult) throws Exception {
                        // The view is updated only for code 0 with non-null data; every other
                        // outcome leaves the screen unchanged.
                        if (validateAmountResult.getCode() == 0) {
                            if (validateAmountResult.getData() != null) {
                                mRootView.showValidateAmount(validateAmountResult.getData());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // failures are ignored here
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The base onDestroy runs first, and then the injected references are dropped.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
