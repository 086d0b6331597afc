/*
 * Checks a pay-password form on the main thread, then sends the code request or the change request
 * through the model on the io scheduler and handles the reply on the main thread. A code of 0
 * counts as success. Any other code shows the server's msg, and a failed stream shows a fixed
 * network-error text.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.text.TextUtils;

import com.dalsalor.guardian.mvp.contract.ChangePayPwdContract;
import com.dalsalor.guardian.mvp.model.AccountModel;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Sends the pay-password code and changes the pay password; the two new passwords must match. */
public class ChangePayPwdPresenter extends BasePresenter<ChangePayPwdContract.Model, ChangePayPwdContract.ChangePayPwdView> {

    public ChangePayPwdPresenter(ChangePayPwdContract.Model model, ChangePayPwdContract.ChangePayPwdView rootView) {
        super(model, rootView);
    }

    public void getVerifyCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mRootView.showError("请输入手机号");
            return;
        }
        // CODE_PAY_PWD marks this as a pay-password code; ForgetPwdPresenter makes the same model
        // call with CODE_RESET.
        mModel.requestVerifyCode(phone, AccountModel.CODE_PAY_PWD)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        mRootView.showMessage(result.getMsg());
                        // The countdown starts only after the server accepts, so a refused or
                        // failed send can be retried at once.
                        mRootView.startCountDown();
                    } else {
                        mRootView.showError(result.getMsg());
                    }
                }, this::onFailure);
    }

    /** The backend takes one password, so the two are compared here. */
    public void changePayPwd(String userId, String newPwd, String newPwd2, String phone, String code) {
        // The checks run in order and stop at the first failure. For example, an empty newPwd
        // shows only the first prompt, even if phone and code are empty too.
        if (TextUtils.isEmpty(newPwd)) {
            mRootView.showError("请输入新的安全密码");
            return;
        } else if (!newPwd.equals(newPwd2)) {
            mRootView.showError("两次密码输入不一致");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            mRootView.showError("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(code)) {
            mRootView.showError("请输入验证码");
            return;
        }
        mModel.requestChangePayPwd(userId, newPwd, phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        mRootView.onChangePwdSuccess();
                    } else {
                        mRootView.showError(result.getMsg());
                    }
                }, this::onFailure);
    }

    private void onFailure(Throwable throwable) {
        throwable.printStackTrace();
        // The view may be detached by the time an error arrives, hence the null check before
        // showing it.
        if (mRootView != null) {
            mRootView.showError("网络异常");
        }
    }
}
