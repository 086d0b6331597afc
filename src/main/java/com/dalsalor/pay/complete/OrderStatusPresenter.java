/*
 * Fetches one order's details for the order-status screen and routes the result to the view. A
 * response code of 0 shows the returned data, any other code shows the server's message, and a
 * request failure shows a fixed network-error text. start and destroy do nothing.
 */
package com.dalsalor.pay.complete;

import com.dalsalor.common.factory.mvp.BasePresenter;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.pay.entity.OrderDetailResult;

public class OrderStatusPresenter
        extends BasePresenter<OrderStatusModel, OrderStatusContract.View>
        implements OrderStatusContract.Presenter {

    public OrderStatusPresenter(OrderStatusContract.View mView,OrderStatusModel model) {
        super(mView,model);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void getOrderDetail(String uid) {
        // The callback runs after the request completes; every branch checks mView first, so a
        // result arriving when no view is attached is dropped.
        RequestCenter.orderDetail(uid, new DisposeDataListener<OrderDetailResult>() {
            @Override
            public void onSuccess(OrderDetailResult result) {
                if (result.getCode() == 0){
                    if (null != mView) {
                        mView.showOrderDetail(result.getData());
                    }
                }else {
                    if (null != mView) {
                        mView.showInfo(result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Object failedReason) {
                if (null != mView) {
                    // The failure reason is ignored; the user always sees the same network-error
                    // text.
                    mView.showError("网络异常");
                }
            }
        },OrderDetailResult.class);
    }

}
