/*
 * Implements the pay fragment presenter by turning each request method into one call on
 * RequestCenter, with an anonymous DisposeDataListener that maps the reply onto the attached view.
 * A reply counts as success only when its code is 0. Other codes are handled per method: some show
 * the server message, some switch the view to a fallback, and some are dropped. The methods share
 * no state beyond the inherited mView. Every callback checks mView for null before using it, so a
 * reply that arrives with no view attached is discarded.
 */
package com.dalsalor.pay.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.dalsalor.common.mvp.BasePresenterImpl;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.guardian.mvp.model.entity.AccountDiscountResult;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.CheckGmaeGiftResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformResult;
import com.dalsalor.pay.entity.ScoreResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;

public class PayFragmentPresenter extends BasePresenterImpl<PayFragmentContract.View> implements PayFragmentContract.Presenter {

    @Override
    public void getDiscount(String pid, String gameid, String account, String channel,boolean isGoNextPage) {
        // An empty pid sends no request, so the view receives neither a discount nor an error.
        if (!TextUtils.isEmpty(pid)) {
            RequestCenter.getDiscount(pid, gameid, account, channel, new DisposeDataListener<AccountDiscountResult>() {
                @Override
                public void onSuccess(AccountDiscountResult discount) {
                    // A non-zero code makes no view call at all, while a network failure does show
                    // an error.
                    if (discount.getCode() == 0 && mView != null) {
                        mView.showDiscount(discount.getData(),isGoNextPage);
                    }
                }

                @Override
                public void onFailure(Object o) {
                    if (mView != null) {
                        mView.showError("网络异常");
                    }
                }
            }, AccountDiscountResult.class);
        }
    }

    @Override
    public void getScoreTips(String pid, String gameid, String amount, String gamename, String account, String channel) {
        // An empty pid sends no request and produces no callback.
        if (!TextUtils.isEmpty(pid)) {
            RequestCenter.getPayIntergration(pid, gameid, amount, "", gamename, account, channel, new DisposeDataListener<ScoreResult>() {
                @Override
                public void onSuccess(ScoreResult result) {
                    if (mView != null) {
                        // Code 0 with null data hides the tips, code 0 with data shows them, and
                        // any other code shows the server's message.
                        if (result.getCode() == 0) {
                            if (result.getData() == null) {
                                mView.hindScoreTips();
                            } else {
                                mView.showScoreTips(result.getData());
                            }
                        } else {
                            mView.showInfo(result.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Object o) {
                    if (mView != null) {
                        mView.showError("网络异常");
                    }
                }
            }, ScoreResult.class);
        }
    }

    @Override
    public void initLimit() {
        // Uses the same user-service request as getUserService but reads only the two minimum
        // limits; a non-zero code makes no view call.
        RequestCenter.getUserService(new DisposeDataListener<UserServiceResult>() {
            @Override
            public void onSuccess(UserServiceResult result) {
                if (mView != null) {
                    if (result.getCode() == 0) {
                        mView.showLimit(result.getData().getMinimum_lading(), result.getData().getMin_charge());
                    }
                }
            }

            @Override
            public void onFailure(Object o) {
                if (mView != null) {
                    mView.showInfo("网络异常");
                }
            }
        }, UserServiceResult.class);
    }

    @Override
    public void getPlatforms() {
        RequestCenter.getPlatform(new DisposeDataListener<PlatformResult>() {
            @Override
            public void onSuccess(PlatformResult result) {
                // Unlike the other handlers, no code check is made here, and the data is handed to
                // insertPlatform as received.
                if (mView != null) mView.insertPlatform(result.getData());
            }

            @Override
            public void onFailure(Object o) {

            }
        }, PlatformResult.class);
    }

    /**
     * This method is not declared in PayFragmentContract.Presenter, so callers need a
     * PayFragmentPresenter reference. The gameid argument is passed back to the view with the
     * account data.
     */
    public void getPayGameaccount(String gid, final String gameid) {
        RequestCenter.getPlayGameAccount(gid, gameid, new DisposeDataListener<PayAccountResult>() {

            @Override
            public void onSuccess(PayAccountResult result) {
                if (mView == null) return;
                if (result.getCode() == 0) {
                    mView.showPayGameaccount(result.getData(),gameid);
                } else {
                    mView.showGetAccountError();
                }
            }

            // A failed request makes no view call, so the view gets neither an account nor
            // showGetAccountError.
            @Override
            public void onFailure(Object o) {

            }
        }, PayAccountResult.class);
    }

    /**
     * This method is also outside the contract interface; a non-zero code passes the server's
     * message to showErrorMessage.
     */
    public void getGameAccount(String platformId, String gameId) {
        RequestCenter.getGameAccount(platformId, gameId, new DisposeDataListener<GameAccountResult>() {
            @Override
            public void onSuccess(GameAccountResult result) {
                if (mView == null) return;
                if (result.getCode()==0){
                    mView.showGameAccount(result.getData());
                }else {
                    mView.showErrorMessage(result.getMsg());
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        },GameAccountResult.class);
    }

    @Override
    public void checkAccountToPay(String account, String platformId, String gameId, boolean isGoNext) {
        // Checks run in order. A missing view only logs. Otherwise the first empty field among
        // account, platformId and gameId is reported and no request is sent. Example: account "a"
        // with platformId "" reports the platform message even when gameId is also empty.
        if (mView == null) {
            LogUtils.d("", "checkAccountToPay:mView==null");
        } else if (TextUtils.isEmpty(account)) {
            mView.showInfo("账号不能为空");
        } else if (TextUtils.isEmpty(platformId)) {
            mView.showInfo("平台id不能为空");
        } else if (TextUtils.isEmpty(gameId)) {
            mView.showInfo("游戏id不能为空");
        } else {
            // checkStart is signalled to the view before the request goes out.
            mView.checkStart();
            RequestCenter.getUserAccount(account, platformId, gameId, new DisposeDataListener<ChargeAccountResult>() {
                @Override
                public void onSuccess(ChargeAccountResult result) {
                    if (mView == null) return;
                    if (result.getCode() == 0) {
                        // Code 0 with a null or empty list is reported as a message rather than
                        // passed on, so showAccountToPay only ever receives a non-empty list.
                        if (result.getData() == null || result.getData().size() <= 0) {
                            mView.showInfo("该账号不存在");
                        } else {
                            mView.showAccountToPay(result.getData(), isGoNext);
                        }
                    } else {
                        // A non-zero code and a network failure both lead to showGetAccount.
                        Log.e("xxxx", "显示领号");
                        mView.showGetAccount();
                    }
                }

                @Override
                public void onFailure(Object o) {
                    if (mView != null) {
                        mView.showGetAccount();
                    }
                }
            }, ChargeAccountResult.class);
        }
    }

    @Override
    public void getGamePlatformList(String gameid, String platformid, String type) {
        RequestCenter.getGamePlatformList(gameid, platformid, type, new DisposeDataListener<GamePlatformResult>() {
            @Override
            public void onSuccess(GamePlatformResult result) {
                if (mView == null) return;
                // Code 0 with no entries shows a separate message; any other code is reported with
                // the same message as a network failure.
                if (result.getCode() == 0) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        mView.showGamePlatformList(result.getData());
                    } else {
                        mView.showInfo("暂无下载，请联系客服");
                    }
                } else {
                    mView.showInfo("网络异常");
                }
            }

            @Override
            public void onFailure(Object o) {
                if (mView != null) {
                    mView.showInfo("网络异常");
                }
            }
        }, GamePlatformResult.class);
    }

    @Override
    public void getUserService() {
        RequestCenter.getUserService(new DisposeDataListener<UserServiceResult>() {
            @Override
            public void onSuccess(UserServiceResult o) {
                if (mView == null) return;
                // Only code 0 reaches the view; other codes and failures make no call.
                if (o.getCode()==0){
                    mView.showUserService(o.getData());
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        },UserServiceResult.class);
    }

    @Override
    public void checkGameGift(String gameid, String pid) {
        // Sends the gameid and pid passed in and the user id stored by AppParamsUtils.
        RequestCenter.checkGameGift(gameid,pid, AppParamsUtils.getAppUserid(), new DisposeDataListener<CheckGmaeGiftResult>() {
            @Override
            public void onSuccess(CheckGmaeGiftResult o) {
                if (mView == null) return;
                // The view is called only when the code is 0 and data is present; the check value
                // and content are passed through as the server sent them.
                if (o.getCode()==0&&o.getData()!=null){
                    mView.showCheckGameGift(o.getData().getCheck(),o.getData().getContent());
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        }, CheckGmaeGiftResult.class);
    }

    @Override
    public void gameIsCheck(String gameid) {
        RequestCenter.gameIsCheck(gameid, new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult o) {
                if (mView == null) return;
                if(o.getCode()==0){
                    // The data of the BaseResult is passed through as a string to showGameIsCheck.
                    mView.showGameIsCheck(o.getData());
                }
            }

            @Override
            public void onFailure(Object o) {

            }
        }, BaseResult.class);
    }
}
