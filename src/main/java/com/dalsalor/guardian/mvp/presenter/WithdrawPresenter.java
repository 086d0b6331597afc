/*
 * Backs the withdrawal screen. It loads the fee rate and balance for the current user and submits
 * a withdrawal once every form field passes a client-side check. Each request runs on the io
 * scheduler and delivers its result on the main thread, where code 0 counts as success.
 * loadBalance also writes the new balance into the cached user data and saves that user to
 * preferences. loadChargeRate and loadBalance read the user from GuardianApplication without a
 * login check, so they expect user data to be present.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.app.utils.AppEnvironment;
import com.dalsalor.guardian.mvp.contract.WithdrawContract;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeRateResult;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.imageloader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class WithdrawPresenter extends BasePresenter<WithdrawContract.Model, WithdrawContract.View2> {
    /**
     * Framework objects are kept for the presenter's lifetime and nulled in onDestroy.
     */
    private RxErrorHandler rxErrorHandler;
    private AppManager appManager;
    private Application application;
    private ImageLoader imageLoader;

    public WithdrawPresenter(WithdrawContract.Model model, WithdrawContract.View2 rootView
            , RxErrorHandler handler, Application application, ImageLoader imageLoader, AppManager appManager) {
        super(model, rootView);
        this.rxErrorHandler = handler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;

    }

    /**
     * Sends the literal "1", the app id, the phone and the user id in the model's os, cid, phone,
     * appUserId order. Server errors go through showMessage, while transport errors use showError.
     */
    public void loadChargeRate() {
        UserDataBean user = GuardianApplication.getUserData();
        String id = user.getId();
        String phone = user.getPhone();
        mModel.requestChargeRate("1", AppEnvironment.getAppId()+"", phone, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChargeRateResult>() {
                               @Override
                               public void accept(ChargeRateResult result) throws Exception {
                                   if (result.getCode() == 0) {
                                       // Assumes data is non-null whenever the code is 0, since
                                       // getRate() is called on it directly.
                                       mRootView.showValue(result.getData().getRate());
                                   } else {
                                       mRootView.showMessage(result.getMsg());
                                   }

                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (mRootView != null){
                                    mRootView.showError("网络异常");
                                }
                            }
                        });
    }

    /**
     * The balance arrives as the data string of a BaseResult. It is both cached and shown.
     */
    public void loadBalance() {
        final String id = GuardianApplication.getUserData().getId();
        mModel.requestBalance(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResult>() {
                               @Override
                               public void accept(BaseResult result) throws Exception {
                                   if (result.getCode() == 0) {
                                       // The cached user is read again when the response arrives
                                       // and is updated only if present. The balance is shown to
                                       // the view even when no cached user exists.
                                       UserDataBean user = GuardianApplication.getUserData();
                                       if (user != null){
                                           user.setBalance(result.getData());
                                           // Stores the user under the key "user" as user + "",
                                           // which is whatever UserDataBean.toString() returns.
                                           SpUtils.putString(AppEnvironment.getPrefsName(), "user", user + "");
                                       }
                                       mRootView.showBalance(result.getData());
                                   } else {
                                       mRootView.showMessage(result.getMsg());
                                   }

                               }
                           }

                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                if (mRootView != null){
                                    mRootView.showError("网络异常");
                                }
                            }
                        });
    }

    /**
     * Checks run in a fixed order: login, amount, zhifubao, name, secure. The first failure stops
     * the chain and shows its single message. For example, an empty amount together with an empty
     * name reports only the amount error. No request is sent unless every check passes.
     */
    public void submitWithdraw(String amount, String zhifubao, String name, String secure) {
        if (!GuardianApplication.isLoggedIn()) {
            mRootView.showError("请先登录");
        } else if (TextUtils.isEmpty(amount)) {
            mRootView.showError("金额不能为空");
        }else if (TextUtils.isEmpty(zhifubao)) {
            mRootView.showError("支付宝账号不能为空");
        }else if (TextUtils.isEmpty(name)) {
            mRootView.showError("姓名不能为空");
        }else if (TextUtils.isEmpty(secure)) {
            mRootView.showError("安全密码不能为空");
        }else {
            UserDataBean user = GuardianApplication.getUserData();
            // Sends both user.getUserid() and user.getId(), matching the model's separate userid
            // and id parameters. Code 0 calls onWithdrawSuccess; any other code shows the server's
            // msg through showError.
            mModel.submitWithdraw(user.getUserid(),user.getPhone(),user.getId(),amount,zhifubao,name,secure)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseResult>() {
                                   @Override
                                   public void accept(BaseResult result) throws Exception {
                                       if (result.getCode() == 0) {
                                           mRootView.onWithdrawSuccess();
                                       } else {
                                           mRootView.showError(result.getMsg());
                                       }

                                   }
                               }

                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    throwable.printStackTrace();
                                    if (mRootView != null){
                                        mRootView.showError("网络异常");
                                    }
                                }
                            });
        }
    }

    /**
     * Calls super first, then drops the framework references so the presenter does not keep them
     * alive after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
