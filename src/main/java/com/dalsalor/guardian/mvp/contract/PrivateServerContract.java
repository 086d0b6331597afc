/*
 * Pairs the product screen's view with PrivateServerModel, which fetches a goods detail by id and
 * the customer-service entry for a cid, each as an RxJava Observable that the presenter subscribes
 * to.
 */
package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.ProductNameResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import io.reactivex.Observable;

/** A private-server product: its detail and the customer service. */
public interface PrivateServerContract {

    interface View extends IView {
        void showUserService(UserServiceResult.DataBean service);

        void showError(String message);

        void showProductName(ProductNameResult.DataBean product);
    }

    interface Model extends IModel {
        /**
         * PrivateServerModel adds os "1" and the app's package name to the cid.
         */
        Observable<UserServiceResult> getUserService(String cid);

        Observable<ProductNameResult> getProduct(String goodsId);
    }
}
