/*
 * Presenter for the post-charge screen that sends four independent network requests through
 * RequestCenter and forwards the parsed results to the view. Each request passes a
 * DisposeDataListener and the result class used to parse the response. Every callback that touches
 * mView first checks it for null, so a response that arrives while mView is null does nothing.
 * Results are used only when the response code is 0, except in getPlatforms, which forwards data
 * without checking the code. Failures show a fixed error message in getDiscount and getScoreTips
 * and are ignored in initLimit and getPlatforms.
 */
package com.dalsalor.pay.charge.post;

import com.dalsalor.common.factory.mvp.BasePresenter;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformResult;
import com.dalsalor.pay.entity.ScoreResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;

public class PostChargePresenter extends BasePresenter<PostChargeModel, PostChargeContract.View> implements PostChargeContract.Presenter {

    /**
     * Stores the view and model through BasePresenter; no request starts until one of the methods
     * below is called.
     */
    public PostChargePresenter(PostChargeContract.View mView, PostChargeModel mModel) {
        super(mView, mModel);

    }

    /**
     * Fetches the user service settings and passes their minimum_lading value to showLimit; a
     * non-zero code or a failed request leaves the view unchanged.
     */
    public void initLimit() {
        RequestCenter.getUserService(new DisposeDataListener<UserServiceResult>() {
            @Override
            public void onSuccess(UserServiceResult obj) {
                if (mView != null) {
                    if (obj.getCode() == 0) {
                        mView.showLimit(obj.getData().getMinimum_lading());
                    }
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        },UserServiceResult.class);
    }

    /**
     * Fetches the discount for the given account, game and channel; code 0 shows the data, while
     * any other code shows nothing and only a failed request shows an error.
     */
    public void getDiscount(String pid, String gameid, String account, String channel) {
        RequestCenter.getDiscount(pid, gameid, account, channel, new DisposeDataListener<AccountDiscountResult>() {
            @Override
            public void onSuccess(AccountDiscountResult obj) {
                if (obj.getCode() == 0) {
                    if (mView != null) {
                        mView.showDiscount(obj.getData());
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                if (mView != null) {
                    mView.showError("网络异常");
                }
            }
        },AccountDiscountResult.class);
    }

    /**
     * Requests score tips for an amount, passing an empty string as the fourth request argument.
     * With code 0, null data hides the tips and non-null data shows them; any other code shows the
     * server message through showInfo.
     */
    public void getScoreTips(String pid, String gameid, String amount, String gamename, String account, String channel) {
        RequestCenter.getPayIntergration(pid, gameid, amount, "", gamename, account, channel, new DisposeDataListener<ScoreResult>() {
            @Override
            public void onSuccess(ScoreResult obj) {
                if (mView != null) {
                    if (obj.getCode() == 0) {
                        if (obj.getData() == null) {
                            mView.hindScoreTips();
                        } else {
                            mView.showScoreTips(obj.getData());
                        }

                    } else {
                        mView.showInfo(obj.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                if (mView != null) {
                    mView.showError("网络异常");
                }
            }
        },ScoreResult.class);
    }

    /**
     * Loads the platform list and inserts it into the view; the response code is not checked, so
     * the data is forwarded whatever the code is.
     */
    @Override
    public void getPlatforms() {
        RequestCenter.getPlatform(new DisposeDataListener<PlatformResult>() {
            @Override
            public void onSuccess(PlatformResult obj) {
                if (mView != null) {
                    mView.insertPlatform(obj.getData());
                }
            }

            @Override
            public void onFailure(Object o) {
            }
        },PlatformResult.class);
    }
}
