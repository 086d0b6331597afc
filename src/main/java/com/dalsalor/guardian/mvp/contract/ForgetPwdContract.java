package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/** Resetting a forgotten login password with an SMS code. */
public interface ForgetPwdContract {

    interface ForgetPwdView extends IView {
        void startCountDown();

        void showError(String message);
    }

    interface Model extends IModel {
        /** type: what the code is for, one of AccountModel's CODE_ values. */
        Observable<BaseResult> requestVerifyCode(String phone, String type);

        Observable<BaseResult> requestResetPassword(String phone, String password, String code);
    }
}
