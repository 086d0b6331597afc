/*
 * Checks the reset form on the main thread, then runs the model's code request or reset request on
 * the io scheduler and handles the reply on the main thread. resetPassword does not check that
 * getVerifyCode ran first; it only requires a non-empty code field. Both requests share onFailure.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.text.TextUtils;

import com.dalsalor.guardian.mvp.contract.ForgetPwdContract;
import com.dalsalor.guardian.mvp.model.AccountModel;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Sends the reset code and resets the login password; the server's messages go to the screen. */
public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.Model, ForgetPwdContract.ForgetPwdView> {

    public ForgetPwdPresenter(ForgetPwdContract.Model model, ForgetPwdContract.ForgetPwdView rootView) {
        super(model, rootView);
    }

    /** On success the screen counts down before a new code may be asked for. */
    public void getVerifyCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mRootView.showError("请输入手机号");
            return;
        }
        // CODE_RESET tells the model which kind of code to send; ChangePayPwdPresenter makes the
        // same call with CODE_PAY_PWD.
        mModel.requestVerifyCode(phone, AccountModel.CODE_RESET)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        mRootView.showMessage(result.getMsg());
                        mRootView.startCountDown();
                    } else {
                        mRootView.showError(result.getMsg());
                    }
                }, this::onFailure);
    }

    /** On success the screen shows the server's message and closes. */
    public void resetPassword(String phone, String pwd, String code) {
        // The checks stop at the first empty field, in the order phone, password, code, so only
        // the first missing one is reported.
        if (TextUtils.isEmpty(phone)) {
            mRootView.showError("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(pwd)) {
            mRootView.showError("请输入新密码");
            return;
        } else if (TextUtils.isEmpty(code)) {
            mRootView.showError("请输入验证码");
            return;
        }
        // The password is sent as typed, with no confirmation field and no length rule here.
        mModel.requestResetPassword(phone, pwd, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        mRootView.showMessage(result.getMsg());
                        mRootView.killMyself();
                    } else {
                        mRootView.showError(result.getMsg());
                    }
                }, this::onFailure);
    }

    /**
     * Shared by both requests: it prints the stack trace and, if the view is still attached, shows
     * the fixed network-error text.
     */
    private void onFailure(Throwable throwable) {
        throwable.printStackTrace();
        if (mRootView != null) {
            mRootView.showError("网络异常");
        }
    }
}
