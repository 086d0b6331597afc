package com.dalsalor.guardian.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.dalsalor.guardian.mvp.contract.PtbPayContract;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.guardian.mvp.ui.activity.WebFullActivity;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The coin screen's presenter: it asks the server for an order of the amount and hands it to the
 * payment (Alipay's order string, WeChat's parameters, or the web page of a WeChat wap order).
 */
public class PtbPayPresenter extends BasePresenter<PtbPayContract.Model, PtbPayContract.PtbPayView> {

    public PtbPayPresenter(PtbPayContract.Model model, PtbPayContract.PtbPayView rootView) {
        super(model, rootView);
    }

    private <T> void request(Observable<T> call, Consumer<T> answer) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(answer, throwable -> {
            throwable.printStackTrace();
            if (mRootView != null) {
                mRootView.showError("网络异常");
            }
        });
    }

    public void refreshBalance() {
        request(mModel.getBalance(), result -> {
            if (result.getCode() == 0) {
                mRootView.showBalance(result.getData());
            }
        });
    }

    public void requestAlipayOrder(String amount) {
        request(mModel.alipayOrder(amount), result -> {
            if (result.getCode() == 0) {
                mRootView.startAlipayPay(result.getData());
            } else {
                mRootView.showError(result.getMsg());
            }
        });
    }

    public void requestWechatOrder(String amount) {
        request(mModel.wechatOrder(amount), result -> {
            if (result.getCode() == 0) {
                mRootView.startWechatPay(result.getData());
            } else {
                mRootView.showError(result.getMsg());
            }
        });
    }

    /** The order is paid in the payment web page at the address the server gives. */
    public void requestAlternateWechatOrder(String amount) {
        request(mModel.wechatWapOrder(amount), (BaseResult result) -> {
            if (result.getCode() == 0) {
                mRootView.launchActivity(new Intent((Activity) mRootView, WebFullActivity.class).putExtra("url", result.getData()));
            } else {
                mRootView.showError(result.getMsg());
            }
        });
    }
}
