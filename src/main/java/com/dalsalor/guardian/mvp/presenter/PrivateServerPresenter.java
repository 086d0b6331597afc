/*
 * Fetches two things for the product screen: the customer service of a channel and a product's
 * detail. Each request runs on the io scheduler and answers on the main thread. The service lookup
 * is quiet: a non-zero code shows nothing, and a failure only prints the stack trace. The product
 * lookup shows the server's message when the server refuses, and the network error text when the
 * request fails.
 */
package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.PrivateServerContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The product screen's presenter: the product's detail and the customer service. */
public class PrivateServerPresenter extends BasePresenter<PrivateServerContract.Model, PrivateServerContract.View> {

    public PrivateServerPresenter(PrivateServerContract.Model model, PrivateServerContract.View rootView) {
        super(model, rootView);
    }

    public void requestUserService(String cid) {
        mModel.getUserService(cid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        mRootView.showUserService(result.getData());
                    }
                }, Throwable::printStackTrace);
    }

    public void requestProductName(String goodsId) {
        mModel.getProduct(goodsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        mRootView.showProductName(result.getData());
                    } else {
                        mRootView.showError(result.getMsg());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (mRootView != null) {
                        mRootView.showError("网络异常");
                    }
                });
    }
}
