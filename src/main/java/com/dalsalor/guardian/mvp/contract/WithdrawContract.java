/*
 * Declares the withdrawal screen's contract. The view receives a fee rate, a balance string, error
 * text and a success signal. The model returns Observables for the rate, the balance and the
 * withdrawal submission.
 */
package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeRateResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

public interface WithdrawContract {

    interface View2 extends IView {
        void showValue(double value);
        void showError(String msg);

        void showBalance(String balance);

        void onWithdrawSuccess();
    }

    interface Model extends IModel {
        Observable<ChargeRateResult> requestChargeRate(String os, String cid, String phone, String appUserId);
        Observable<BaseResult> requestBalance(String id);
        Observable<BaseResult> submitWithdraw(String userid, String phone, String id, String amount, String zhifubao, String name, String secure);
    }
}
