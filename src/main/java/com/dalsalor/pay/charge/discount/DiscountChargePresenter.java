/*
 * Presents the discount-charge screen by turning four RequestCenter calls into view updates. Each
 * method passes an inline DisposeDataListener and the result class used for parsing. Most
 * callbacks check the view in mView, which comes from BasePresenter and may be null, and check the
 * result code before calling back.
 */
package com.dalsalor.pay.charge.discount;

import com.dalsalor.common.factory.mvp.BasePresenter;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformResult;
import com.dalsalor.pay.entity.ScoreResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;

public class DiscountChargePresenter extends BasePresenter<DiscountChargeModel, DiscountChargeContract.View>
        implements DiscountChargeContract.Presenter {

    public DiscountChargePresenter(DiscountChargeContract.View view, DiscountChargeModel model) {
        super(view, model);
    }

    @Override
    public void getDiscount(String pid, String gameid, String account, String channel) {
        // Only a result code of 0 sends the discount data to the view, and any other code produces
        // no callback. A network failure shows a fixed network-error message through showError.
        RequestCenter.getDiscount(pid, gameid, account, channel, new DisposeDataListener<AccountDiscountResult>() {
            @Override
            public void onSuccess(AccountDiscountResult data) {
                if (data.getCode() == 0){
                    if (mView != null){
                        mView.showDiscount(data.getData());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null){
                    mView.showError("网络异常");
                }
            }
        }, AccountDiscountResult.class);
    }

    @Override
    public void getScoreTips(String pid, String gameid, String amount, String gamename, String account, String channel) {
        // There are three outcomes: code 0 with data shows the score tips, code 0 with null data
        // hides them, and any other code shows the server's message through showInfo.
        RequestCenter.getPayIntergration(pid, gameid, amount, "", gamename, account, channel, new DisposeDataListener<ScoreResult>() {
            @Override
            public void onSuccess(ScoreResult data) {
                if (mView != null){
                    if (data.getCode() == 0){
                        if (data.getData() == null){
                            mView.hindScoreTips();
                        }else {
                            mView.showScoreTips(data.getData());
                        }
                    }else {
                        mView.showInfo(data.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null) {
                    mView.showError("网络异常");
                }
            }
        }, ScoreResult.class);
    }

    @Override
    public void initLimit() {
        RequestCenter.getUserService(new DisposeDataListener<UserServiceResult>() {
            @Override
            public void onSuccess(UserServiceResult data) {
                if (mView != null){
                    if (data.getCode() == 0){
                        // Passes only the minimum-charge value from the service data, and unlike
                        // the other methods this one reports a failure through showInfo rather
                        // than showError.
                        mView.showLimit(data.getData().getMin_charge());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null){
                    mView.showInfo("网络异常");
                }
            }
        }, UserServiceResult.class);
    }

    @Override
    public void getPlatforms() {
        RequestCenter.getPlatform(new DisposeDataListener<PlatformResult>() {
            @Override
            public void onSuccess(PlatformResult data) {
                // Hands the platform data to the view on any successful response, without looking
                // at the result code.
                if (mView != null){
                    mView.insertPlatform(data.getData());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView != null){
                    mView.showError("网络异常");
                }
            }
        }, PlatformResult.class);
    }

}
