package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/** Buying the platform coin: the balance and the Alipay / WeChat orders of an amount. */
public interface PtbPayContract {

    interface PtbPayView extends IView {
        void startAlipayPay(String orderInfo);

        void showBalance(String balance);

        void startWechatPay(WechatResult.Params params);

        void showError(String message);
    }

    interface Model extends IModel {
        Observable<BaseResult> getBalance();

        Observable<BaseResult> alipayOrder(String amount);

        Observable<WechatResult> wechatOrder(String amount);

        /** The WeChat order paid in a web page: its address. */
        Observable<BaseResult> wechatWapOrder(String amount);
    }
}
