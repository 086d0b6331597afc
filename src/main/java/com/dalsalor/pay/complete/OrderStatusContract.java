package com.dalsalor.pay.complete;

import com.dalsalor.pay.entity.OrderDetailResult;

/**
 * An order's status screen and the presenter that reads the order.
 */
public interface OrderStatusContract {
    interface View {
        void showOrderDetail(OrderDetailResult.OrderDetail orderDetail);

        void showInfo(String info);

        void showError(String error);
    }

    interface Presenter {
        void getOrderDetail(String orderid);

        void start();

        void destroy();
    }
}
