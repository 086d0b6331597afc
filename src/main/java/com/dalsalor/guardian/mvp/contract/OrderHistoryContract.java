package com.dalsalor.guardian.mvp.contract;

import android.content.Intent;

import com.dalsalor.guardian.mvp.model.entity.OrderHistoryResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/** The user's recharge orders, page by page, and the customer service to ask about them. */
public interface OrderHistoryContract {

    interface OrderHistoryView extends IView {
        void startIntent(Intent intent);

        void closePage();

        /** clearAll: a first page, which replaces the rows. */
        void showOrderList(List<OrderHistoryResult.DataBeanX.DataBean> orders, boolean clearAll);

        void setServiceData(UserServiceResult.DataBean service);

        void showEmptyMessage(String message);

        /** No more orders. */
        void onLoadComplete();

        /** The request failed: the spinner stops. */
        void stopRefresh();
    }

    interface Model extends IModel {
        Observable<UserServiceResult> getUserService(String cid);

        Observable<OrderHistoryResult> getOrderList(String userId, int status, String page);
    }
}
