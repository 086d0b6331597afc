/*
 * Loads pages of withdrawal records. loadWithdrawals asks the model for one page using the
 * logged-in user's phone and runs the request on the io scheduler. On the main thread it wraps
 * each returned record in a WithdrawalItem with a leading 0 and hands the list, the refresh flag
 * and the summary amounts to the view. The subscription is registered with addDispose so the base
 * presenter can cancel it. The injected references are cleared in onDestroy.
 */
package com.dalsalor.guardian.mvp.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.mvp.contract.WithdrawalsContract;
import com.dalsalor.guardian.mvp.model.entity.WithdrawalItem;
import com.dalsalor.guardian.mvp.model.entity.WithdrawalsListResult;
import com.jess.arms.widget.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Presenter for the paged withdrawal-record list; results and errors are pushed to the view
 * through mRootView, and the model request goes through mModel.
 */
public class WithdrawalsPresenter extends com.jess.arms.mvp.BasePresenter<WithdrawalsContract.Model, WithdrawalsContract.View2> {
    private me.jessyan.rxerrorhandler.core.RxErrorHandler errorHandler;
    private Application application;
    private ImageLoader imageLoader;
    private com.jess.arms.integration.AppManager appManager;

    public WithdrawalsPresenter(WithdrawalsContract.Model model, WithdrawalsContract.View2 view, me.jessyan.rxerrorhandler.core.RxErrorHandler errorHandler
            , Application application, ImageLoader imageLoader, com.jess.arms.integration.AppManager appManager) {
        super(model, view);
        this.errorHandler = errorHandler;
        this.application = application;
        this.imageLoader = imageLoader;
        this.appManager = appManager;
    }

    /**
     * Loads one page of withdrawal records for the logged-in user's phone; an empty user id is
     * rejected before any request is made, and isRefresh is passed through so the view can tell a
     * reload from an appended page.
     */
    public void loadWithdrawals(String userId, final String page, final boolean isRefresh) {
        // Null and "" both count as empty here; the view gets only an error message and no request
        // starts.
        if (TextUtils.isEmpty(userId)) {
            mRootView.showMessage("获取数据出错");
        } else {
            // The phone is read from GuardianApplication.getUserInfo on the calling thread, before
            // the request is built.
            final String phone = GuardianApplication.getUserInfo().getPhone();
            // addDispose ties the subscription to this presenter so the base class can dispose of
            // it.
            addDispose(mModel.requestWithdrawals(userId, page, phone, isRefresh).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WithdrawalsListResult>() {
                        @Override
                        public void accept(WithdrawalsListResult result) throws Exception {
                            // This guard covers a response that arrives after the view has been
                            // released.
                            if (mRootView == null) {
                                return;
                            }
                            if (result.getCode() == 0) {
                                // An empty page only hides the loading indicator and sends no list
                                // to the view.
                                if (result.getData().getData().size() > 0) {
                                    List<WithdrawalItem> items = new ArrayList<>();
                                    for (int i = 0; i < result.getData().getData().size(); i++) {
                                        // Each record becomes exactly one item in the same order,
                                        // so three records give three items.
                                        items.add(new WithdrawalItem(0, result.getData().getData().get(i)));
                                    }

                                    // total, count_money and rate_money are turned into Strings by
                                    // concatenation with "", while success_money and true_money
                                    // are passed as returned.
                                    mRootView.showWithdrawals(items, isRefresh, result.getData().getTotal() + "", result.getData().getCount_money() + "", result.getData().getSuccess_money(), result.getData().getTrue_money(), result.getData().getRate_money() + "");
                                } else {
                                    mRootView.hideLoading();
                                }
                            } else {
                                // A non-zero code shows a fixed failure text rather than the
                                // server's message.
                                mRootView.showMessage("获取数据失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On any request or parsing error, the view is only told that loading
                            // more is complete, with no message.
                            throwable.printStackTrace();
                            if (mRootView != null) {
                                mRootView.showLoadMoreComplete();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before the injected references are nulled.
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
