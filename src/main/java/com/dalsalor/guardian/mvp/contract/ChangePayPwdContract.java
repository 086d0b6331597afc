package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/** Changing the pay ("security") password with an SMS code to the user's phone. */
public interface ChangePayPwdContract {

    interface ChangePayPwdView extends IView {
        void onChangePwdSuccess();

        void showError(String message);

        void startCountDown();
    }

    interface Model extends IModel {
        Observable<BaseResult> requestVerifyCode(String phone, String type);

        Observable<BaseResult> requestChangePayPwd(String userId, String newPwd, String phone, String code);
    }
}
