package com.dalsalor.guardian.mvp.contract;

import com.dalsalor.guardian.mvp.model.entity.WithdrawalItem;
import com.dalsalor.guardian.mvp.model.entity.WithdrawalsListResult;
import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;

import java.util.List;

import io.reactivex.Observable;

/**
 * Pairs the withdrawal history screen's view with the paged list request.
 */
public interface WithdrawalsContract {

    interface View2 extends IView {
        void showText(String message);

        /**
         * Besides the page of items, the view gets summary strings: the number of withdrawals, their
         * total, the approved amount, the amount received and the fees.
         */
        void showWithdrawals(List<WithdrawalItem> list, boolean isRefresh, String count, String total, String success, String getValue, String give);

        void hideLoading();

        void showLoadMoreComplete();
    }

    interface Model extends IModel {

        /**
         * The page number travels as a string; isRefresh is passed to the model alongside it.
         */
        Observable<WithdrawalsListResult> requestWithdrawals(String userId, String page, String phone, boolean isRefresh);
    }
}
