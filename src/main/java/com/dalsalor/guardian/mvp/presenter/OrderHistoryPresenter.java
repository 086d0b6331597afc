package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.OrderHistoryContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The order history's presenter. Page "1" replaces the rows (the screen's adapter starts on its own
 * list, which an appended page would double); an empty page or a refusal ends the list.
 */
public class OrderHistoryPresenter extends BasePresenter<OrderHistoryContract.Model, OrderHistoryContract.OrderHistoryView> {

    public OrderHistoryPresenter(OrderHistoryContract.Model model, OrderHistoryContract.OrderHistoryView rootView) {
        super(model, rootView);
    }

    public void getUserService(String channel) {
        mModel.getUserService(channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0) {
                        mRootView.setServiceData(result.getData());
                    }
                }, Throwable::printStackTrace);
    }

    /** loading: a first load or a refresh, whose spinner the answer stops. */
    public void getOrderList(String userId, int status, final String page, boolean loading) {
        mModel.getOrderList(userId, status, page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.getCode() == 0 && result.getData() != null && result.getData().getData() != null
                            && result.getData().getData().size() > 0) {
                        mRootView.showOrderList(result.getData().getData(), "1".equals(page));
                    } else {
                        mRootView.onLoadComplete();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (mRootView != null) {
                        mRootView.stopRefresh();
                        mRootView.showMessage("网络异常");
                    }
                });
    }
}
