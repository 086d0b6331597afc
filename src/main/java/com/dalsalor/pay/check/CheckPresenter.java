/*
 * Presenter for the check and pay screen. It turns view requests into asynchronous RequestCenter
 * calls and routes each reply back to the CheckContract.View held in mView. Most methods run
 * optional local checks that report to the view and return early, then send one request whose
 * listener treats response code 0 as success and picks a view method from that. Shared state comes
 * from AppParamsUtils (login flag, cached user data, cid) and from the Constant flags that choose
 * between payment paths. downloadGame chains up to three requests, each started from the previous
 * one's success callback.
 */
package com.dalsalor.pay.check;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.dalsalor.common.db.dao.SubPackageDao;
import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.entity.SubPackage;
import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.db.manager.DownloadTaskManager;
import com.dalsalor.common.db.manager.SubPackageManager;
import com.dalsalor.common.download.Request;
import com.dalsalor.common.download.YPDownLoadManager;
import com.dalsalor.common.mvp.BasePresenterImpl;
import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataHandle;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.CommonRequest;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.FileUtils;
import com.dalsalor.common.utils.LogUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeSearchGmaeResult;
import com.dalsalor.guardian.mvp.model.entity.CheckGmaeGiftResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.GamePlatformResult;
import com.dalsalor.pay.entity.GamesItem;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformResult;
import com.dalsalor.pay.entity.QuestionResult;
import com.dalsalor.guardian.mvp.model.entity.RecentPayGame;
import com.dalsalor.pay.entity.RecentTipsGameResult;
import com.dalsalor.guardian.mvp.model.entity.SubPackageResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view is reached only through mView, inherited from BasePresenterImpl. Some failure callbacks
 * check it for null before use; callbacks that only run on success use it directly.
 */
public class CheckPresenter extends BasePresenterImpl<CheckContract.View>
        implements CheckContract.Presenter {
    @Override
    public void getGames() {
        // Each returned order is wrapped in a GamesItem of type 1, so the view gets one list of
        // items of a single kind. With code 0 and null data, showRecentGames still runs, with an
        // empty list. Non-zero codes produce no view call.
        RequestCenter.getRecentGames(new DisposeDataListener<RecentPayGame>() {
            @Override
            public void onSuccess(RecentPayGame responseObj) {
                if (responseObj.getCode() == 0) {
                    List<GamesItem> list = new ArrayList<>();
                    if (responseObj.getData() != null)
                        for (RecentPayGame.Order order : responseObj.getData()){
                            GamesItem gamesItem = new GamesItem();
                            gamesItem.order = order;
                            gamesItem.setType(1);
                            list.add(gamesItem);
                        }
                    mView.showRecentGames(list);
                }
            }

            // An empty failure body leaves the view unchanged. The same holds for every other
            // empty onFailure in this class.
            @Override
            public void onFailure(Object reasonObj) {

            }
        },RecentPayGame.class);
    }

    @Override
    public void getPlatforms() {
        RequestCenter.getPlatform(new DisposeDataListener<PlatformResult>() {
            @Override
            public void onSuccess(PlatformResult responseObj) {
                // The response code is not checked here, so whatever getData returns reaches
                // insertPlatform even when the server reports an error.
                mView.insertPlatform(responseObj.getData());
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },PlatformResult.class);
    }

    @Override
    public void getGameisPost(String goodsid) {
        // An empty goodsid is rejected locally and no request is sent.
        if (TextUtils.isEmpty(goodsid)){
            mView.showInfo("获取游戏id失败！");
            return;
        }
        RequestCenter.checkGameIsLogin(goodsid, new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult responseObj) {
                // Code 0 passes the data to showCustonGames. Any other code shows the server's own
                // message through showErrorMessage.
                if (responseObj.getCode() == 0){
                    mView.showCustonGames(responseObj.getData());
                }else {
                    mView.showErrorMessage(responseObj.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },BaseResult.class);
    }

    @Override
    public void getBanlance() {
        // The balance request is sent only for a logged-in user. Otherwise the method returns
        // without any view call.
        if (AppParamsUtils.isLogin()){
            RequestCenter.getBanlance(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult responseObj) {
                    if (responseObj.getCode() == 0){
                        // On success the cached user record gets the new balance and is written
                        // back to shared preferences under the key "user", in its toString form.
                        // Later reads of that entry then see the updated balance. Without cached
                        // user data, only the view is updated.
                        UserDataBean userDataBean = AppParamsUtils.getUserData();
                        if (userDataBean!=null){
                            userDataBean.setBalance(responseObj.getData());
                            SpUtils.putString(AppParamsUtils.getApplication(),
                                    "user",userDataBean.toString());
                        }
                        mView.showBanlance(responseObj.getData());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            },BaseResult.class);
        }
    }

    /**
     * keyWords and pn are sent as the search text and page. isFresh tells the view whether to
     * replace the list or append to it. isshowToast only affects the empty first-page case.
     */
    @Override
    public void getGameNameDropList(String keyWords, String pn, final boolean isFresh, final boolean isshowToast) {
        RequestCenter.getSearchGames(keyWords, pn, new DisposeDataListener<ChargeSearchGmaeResult>() {
            @Override
            public void onSuccess(ChargeSearchGmaeResult responseObj) {
                // A non-zero code or a null outer data object falls to showInfo with the server
                // message.
                if (responseObj.getCode() == 0 && responseObj.getData()!=null){
                    // A non-empty page goes to showGameDropList. For an empty page: a fresh search
                    // (isFresh true) calls showNoGames only when isshowToast is true, while a
                    // later page (isFresh false) calls showNoMoreGameDropList. Example:
                    // isFresh=false with zero items ends the paging.
                    if (responseObj.getData().getData().size()>0){
                        mView.showGameDropList(responseObj.getData().getData(),isFresh);
                    }else {
                        if (isFresh){
                            if (isshowToast)
                                mView.showNoGames();
                        }else {
                            mView.showNoMoreGameDropList();
                        }
                    }
                }else {
                    mView.showInfo(responseObj.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },ChargeSearchGmaeResult.class);
    }

    @Override
    public void checkGamePayType(final String pid, final String gameid) {
        // The request takes gameid before pid, the reverse of this method's own parameter order.
        RequestCenter.getGameCanPay(gameid, pid, new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult responseObj) {
                // Code 0 passes the pay type to the view. Any other code goes to showCanNotPay
                // with the server message, so the view learns why paying is blocked.
                if (responseObj.getCode() == 0){
                    mView.showGamePayType(responseObj.getData());
                } else {
                    mView.showCanNotPay(responseObj.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },BaseResult.class);
    }

    @Override
    public void getUserService() {
        RequestCenter.getUserService(new DisposeDataListener<UserServiceResult>() {
            @Override
            public void onSuccess(UserServiceResult responseObj) {
                // Non-zero codes are ignored, so the view only hears about a successful lookup.
                if (responseObj.getCode() == 0){
                    mView.showUserService(responseObj.getData());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },UserServiceResult.class);
    }

    @Override
    public void checkAccountToPay(String account, String pid, String gameid) {
        // Checks run in the order account, pid, gameid. The first empty value shows its message
        // and stops before checkStart and before any request.
        if (TextUtils.isEmpty(account)){
            mView.showInfo("账号不能为空");
        }else if (TextUtils.isEmpty(pid)){
            mView.showInfo("平台id不能为空");
        }else if (TextUtils.isEmpty(gameid)){
            mView.showInfo("游戏id不能为空");
        }else {
            // checkStart is called only once all three values are present. Every reply after it,
            // success, server error or network failure, ends in a view call, so the view is never
            // left waiting.
            mView.checkStart();
            RequestCenter.getUserAccount(account, pid, gameid, new DisposeDataListener<ChargeAccountResult>() {
                @Override
                public void onSuccess(ChargeAccountResult responseObj) {
                    // A non-zero code and a network failure both end in showGetAccount, so the
                    // view takes the same fallback either way.
                    if (responseObj.getCode() == 0){
                        mView.showAccountToPay(responseObj.getData());
                    }else {
                        mView.showGetAccount();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if (mView!=null){
                        mView.showGetAccount();
                    }
                }
            },ChargeAccountResult.class);
        }
    }

    @Override
    public void getPayGameaccount(String platformId, final String gameid) {
        // gameid is final so the success callback can hand it back with the account data. The view
        // can then match the reply to the game it asked about.
        RequestCenter.getPlayGameAccount(platformId, gameid, new DisposeDataListener<PayAccountResult>() {
            @Override
            public void onSuccess(PayAccountResult responseObj) {
                if (responseObj.getCode() == 0){
                    mView.showPayGameaccount(responseObj.getData(),gameid);
                }else {
                    // Server errors and network failures both end in showGetAccountError.
                    mView.showGetAccountError();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if (mView!=null){
                    mView.showGetAccountError();
                }
            }
        },PayAccountResult.class);
    }

    @Override
    public void getCheckGame(String imei) {
        // The two "1" arguments are fixed request values sent with the imei.
        RequestCenter.getRecentGamesForPay("1", "1", imei, new DisposeDataListener<RecentTipsGameResult>() {
            @Override
            public void onSuccess(RecentTipsGameResult responseObj) {
                // With code 0, a null or empty list goes to showNoGames instead of an empty
                // showCheckGames. Non-zero codes are ignored.
                if (responseObj.getCode() == 0){
                    if (responseObj.getData()!=null&&responseObj.getData().size()>0){
                        mView.showCheckGames(responseObj.getData());
                    }else {
                        mView.showNoGames();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, RecentTipsGameResult.class);
    }

    @Override
    public void getH5Account(String gameid, String pid) {
        RequestCenter.getH5LoginAccount(gameid, pid, new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult responseObj) {
                // Code 0 hands the account data to showH5Account. Other codes show the server
                // message as info.
                if (responseObj.getCode() == 0){
                    mView.showH5Account(responseObj.getData());
                }else {
                    mView.showInfo(responseObj.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },BaseResult.class);
    }

    @Override
    public void getQuestionList(final boolean isShow) {
        // The question list is always requested with the fixed value "2". isShow is passed through
        // to the view unchanged.
        RequestCenter.getQuestionList("2", new DisposeDataListener<QuestionResult>() {
            @Override
            public void onSuccess(QuestionResult responseObj) {
                if (responseObj.getCode() == 0){
                    // With code 0, a null or empty list produces no view call at all. Only
                    // non-zero codes reach showInfo.
                    if (responseObj.getData()!=null&&responseObj.getData().size()>0){
                        mView.showQuestionList(responseObj.getData(),isShow);
                    }
                }else {
                    mView.showInfo(responseObj.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },QuestionResult.class);
    }

    @Override
    public void getGamePlatformList(String gameid, String pid, String type) {
        RequestCenter.getGamePlatformList(gameid, pid, type, new DisposeDataListener<GamePlatformResult>() {
            @Override
            public void onSuccess(GamePlatformResult responseObj) {
                // With code 0, an empty list shows a fixed text instead of the list. Non-zero
                // codes show a fixed text too, not the server message.
                if (responseObj.getCode() == 0){
                    if (responseObj.getData()!=null&&responseObj.getData().size()>0){
                        mView.showGamePlatformList(responseObj.getData());
                    }else {
                        mView.showInfo("暂无下载，请联系客服");
                    }
                }else {
                    mView.showInfo("网络异常");
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },GamePlatformResult.class);
    }

    @Override
    public void checkGameGift(String userid, String gameid, String pid) {
        // Arguments go out as gameid, pid, userid, which differs from this method's userid,
        // gameid, pid order.
        RequestCenter.checkGameGift(gameid, pid, userid, new DisposeDataListener<CheckGmaeGiftResult>() {
            @Override
            public void onSuccess(CheckGmaeGiftResult responseObj) {
                if (responseObj.getCode() == 0){
                    // The check flag and its content text are sent together. With null data, or
                    // any non-zero code, the view is not called.
                    if (responseObj.getData()!=null){
                        mView.showCheckGameGift(responseObj.getData().getCheck(),
                                responseObj.getData().getContent());
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },CheckGmaeGiftResult.class);
    }

    public void getGameAccount(String gameid,String pid) {
        RequestCenter.getGameAccount(gameid, pid, new DisposeDataListener<GameAccountResult>() {
            @Override
            public void onSuccess(GameAccountResult responseObj) {
                if (responseObj.getCode() == 0){
                    mView.showGameAccount(responseObj.getData());
                }else {
                    mView.showInfo(responseObj.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        },GameAccountResult.class);
    }

    /**
     * Checks run in the order login, pid, account, amount, gameid, and stop at the first failure.
     * The login check reports through showInfo, the others through showErrorMessage.
     */
    public void zfbPay(final GamePayMessage message) {
        if (!AppParamsUtils.isLogin()){
            mView.showInfo("请先登录");
            return;
        }else if (TextUtils.isEmpty(message.getPid())){
            mView.showErrorMessage("平台id不能为空");
            return;
        }else if (TextUtils.isEmpty(message.getAccount())){
            mView.showErrorMessage("请输入正确的账号");
            return;
        }else if (TextUtils.isEmpty(message.getAmount())){
            mView.showErrorMessage("请输入正确的金额");
            return;
        }else if (TextUtils.isEmpty(message.getGameid())) {
            mView.showErrorMessage("请选择游戏");
            return;
        }

        // When Constant.ALIPAY_TYPE is 1, a server request is made and its data goes to toPay.
        // Otherwise no request is sent: a URL is built locally and handed to toAliPay.
        if (Constant.ALIPAY_TYPE==1){
            // goodsNumber becomes text by concatenation. The empty-string argument before the
            // voucher code is the slot that wechatPay's second branch fills with "1".
            RequestCenter.aliPay(message.getPid(), message.getPackageAccount(), message.getAmount(), message.getGameid(), message.getPackageChannel(), message.getPackageChannelName(), message.getGamename(), message.getPassword(), message.getServer(), message.getRolename(), message.getUserremark(), message.getAccount(), message.getQq(), message.getGoodsNumber()+"", message.getGoodsid(), "", message.getVoucherCode(), new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult responseObj) {
                    if (responseObj.getCode() == 0){
                        mView.toPay(responseObj.getData());
                    }else {
                        mView.showPayResult(responseObj.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            },BaseResult.class);
        }else {
            // getGameType is dereferenced here, so it must be non-null on this path. "1" selects
            // getZfbPayUrl; any other value selects the goods URL.
            if (message.getGameType().equals("1")){
                mView.toAliPay(getZfbPayUrl(message));
            }else {
                mView.toAliPay(getZfbGoodsPayUrl(message));
            }
        }
    }

    /**
     * Each early return calls checkEnd after its message, so every rejection closes the view's
     * check state just as every reply below does.
     */
    public void ptbPay(final GamePayMessage message,String ptbMm) {
        if (TextUtils.isEmpty(message.getPid())){
            mView.showErrorMessage("平台id不能为空");
            mView.checkEnd();
            return;
        }else if (TextUtils.isEmpty(message.getAccount())){
            mView.showErrorMessage("请输入正确的账号");
            mView.checkEnd();
            return;
        }else if (TextUtils.isEmpty(message.getAmount())){
            mView.showErrorMessage("请输入正确的金额");
            mView.checkEnd();
            return;
        }else if (TextUtils.isEmpty(message.getGameid())) {
            mView.showErrorMessage("请选择游戏");
            mView.checkEnd();
            return;
        }else if (TextUtils.isEmpty(message.getGamename())){
            mView.showErrorMessage("请选择游戏");
            mView.checkEnd();
            return;
        }else if (TextUtils.isEmpty(ptbMm)){
            mView.showErrorMessage("请输入安全密码");
            mView.checkEnd();
            return;
        }else if (!message.getGameType().equals("1")&&TextUtils.isEmpty(message.getGoodsid())){
            mView.showErrorMessage("商品id异常");
            mView.checkEnd();
            return;
        }

        // ptbMm is sent right after the password, as an extra argument that the zfb and wechat
        // requests lack.
        RequestCenter.ptbPay(message.getPid(), message.getPackageAccount(), message.getAmount(), message.getGameid(), message.getPackageChannel(), message.getPackageChannelName(), message.getGamename(), message.getPassword(), ptbMm, message.getServer(), message.getRolename(), message.getUserremark(), message.getAccount(), message.getQq(), message.getGoodsNumber()+"", message.getGoodsid(), "", message.getVoucherCode(), new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult responseObj) {
                // checkEnd runs first on both outcomes. On code 0 the server text is shown,
                // getBanlance refreshes the balance (only if logged in), and the history screen
                // opens.
                mView.checkEnd();
                if (responseObj.getCode() == 0){
                    mView.showInfo(responseObj.getData());
                    getBanlance();
                    mView.launchHistoryActivity();
                } else {
                    mView.showPayResult(responseObj.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // A network failure ends the check and shows a fixed failure text, but only when
                // mView is non-null.
                if (mView!=null){
                    mView.checkEnd();
                    mView.showErrorMessage("支付失败");
                }
            }
        }, BaseResult.class);
    }

    public void setPayPassword(){
    }

    /**
     * Unlike zfbPay there is no login check here, and unlike ptbPay there are no checkEnd calls on
     * rejection.
     */
    public void wechatPay(final GamePayMessage message) {
        if (TextUtils.isEmpty(message.getPid())){
            mView.showErrorMessage("平台id不能为空");
            return;
        }else if (TextUtils.isEmpty(message.getAmount())){
            mView.showErrorMessage("请输入正确的金额");
            return;
        }else if (TextUtils.isEmpty(message.getGameid())) {
            mView.showErrorMessage("请选择游戏");
            return;
        }else if (TextUtils.isEmpty(message.getGamename())){
            mView.showErrorMessage("请选择游戏");
            return;
        }else if (TextUtils.isEmpty(message.getAmount())){
            mView.showErrorMessage("请输入账号");
            return;
        }else if (!message.getGameType().equals("1")&&TextUtils.isEmpty(message.getGoodsid())){
            mView.showErrorMessage("商品id异常");
            return;
        }

        // When Constant.WECHAT_TYPE is 1, the reply is parsed as WechatResult and its data goes to
        // toWxPay. Otherwise the same request goes out with "1" in the extra slot, and its data
        // goes to toAliPay, the same view entry zfbPay uses.
        if (Constant.WECHAT_TYPE == 1){
            LogUtils.e("xxx",message.getPackageAccount());
            RequestCenter.wechatPay(message.getPid(), message.getPackageAccount(), message.getAmount(), message.getGameid(), message.getPackageChannel(), message.getPackageChannelName(), message.getGamename(), message.getPassword(), message.getServer(), message.getRolename(), message.getUserremark(), message.getAccount(), message.getQq(), message.getGoodsNumber()+"", message.getGoodsid(), "", message.getVoucherCode(), new DisposeDataListener<WechatResult>() {
                @Override
                public void onSuccess(WechatResult responseObj) {
                    if (responseObj.getCode() == 0){
                        mView.toWxPay(responseObj.getData());
                    } else {
                        mView.showPayResult(responseObj.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if (mView!=null)
                        mView.showErrorMessage("网络异常");
                }
            },WechatResult.class);
        }else {
            RequestCenter.wechatPay(message.getPid(), message.getPackageAccount(), message.getAmount(), message.getGameid(), message.getPackageChannel(), message.getPackageChannelName(), message.getGamename(), message.getPassword(), message.getServer(), message.getRolename(), message.getUserremark(), message.getAccount(), message.getQq(), message.getGoodsNumber()+"", message.getGoodsid(), "1", message.getVoucherCode(), new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult responseObj) {
                    // Code 0 with null data is treated like an error and reaches showPayResult
                    // with the server message.
                    if (responseObj.getCode() == 0&&responseObj.getData()!=null){
                        mView.toAliPay(responseObj.getData());
                    } else {
                        mView.showPayResult(responseObj.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if (mView!=null)
                        mView.showErrorMessage("网络异常");
                }
            },BaseResult.class);
        }
    }

    /**
     * Reached only from zfbPay after its login check. getUserData() is dereferenced without a null
     * check, so user data must be cached. os and wap are fixed at 1, and every variable value
     * passes through enc.
     */
    private String getZfbPayUrl(GamePayMessage message) {
        String userid = AppParamsUtils.getUserData().getId();
        String url = "https://app.pay.example/index/recharge/rechargeali" + "?pid=" + enc(message.getPid()) + "&cid=" + enc(AppParamsUtils.getCid()) + "&os=1&appuserid=" + enc(userid) + "&account=" + enc(message.getPackageAccount()) + "&amount=" + enc(message.getAmount()) + "&pfgameid=" + enc(message.getGameid()) + "&channel=" + enc(message.getPackageChannel())
                + "&channelName=" + enc(message.getPackageChannelName()) + "&pfgamename=" + enc(message.getGamename()) + "&password=" + enc(message.getPassword())
                + "&server=" + enc(message.getServer()) + "&rolename=" + enc(message.getRolename()) + "&userremark=" + enc(message.getUserremark()) + "&inputaccount=" + enc(message.getAccount()) + "&wap=1&voucher_code=" + enc(message.getVoucherCode());
        return url;
    }

    /**
     * String.valueOf turns null into the text "null", and Uri.encode then percent-encodes reserved
     * characters. For example, "a&b" becomes "a%26b", so a value cannot split the query string.
     */
    private static String enc(Object value) {
        return Uri.encode(String.valueOf(value));
    }
    /**
     * Differs from getZfbPayUrl in several ways: account uses getAccount instead of
     * getPackageAccount, pfgameid is fixed at 0, channel and channelName are empty, and qq,
     * goodsnumber and goodsid are added.
     */
    private String getZfbGoodsPayUrl(GamePayMessage message) {
        String userid = AppParamsUtils.getUserData().getId();
        String url = "https://app.pay.example/index/recharge/rechargeali" + "?pid=" + enc(message.getPid()) + "&cid=" + enc(AppParamsUtils.getCid()) + "&os=1&appuserid=" + enc(userid) + "&account=" + enc(message.getAccount()) + "&amount=" + enc(message.getAmount()) + "&pfgameid=0" + "&channel=" + ""
                + "&channelName=" + "" + "&pfgamename=" +enc(message.getGamename()) + "&password=" + enc(message.getPassword())
                + "&server=" + enc(message.getServer()) + "&rolename=" + enc(message.getRolename()) + "&userremark=" + enc(message.getUserremark()) + "&inputaccount=" + enc(message.getAccount()) + "&qq=" + enc(message.getQq())
                + "&goodsnumber=" + enc(message.getGoodsNumber()) + "&goodsid=" + enc(message.getGoodsid()) + "&wap=1&voucher_code=" + enc(message.getVoucherCode());
        return url;
    }

    public void downloadGame(final GamePayMessage gamePayMessage) {
        // A null message does nothing. Otherwise three requests run in sequence: the
        // classification id, then the download URL, then, if no URL is returned, a sub-package
        // request.
        if (gamePayMessage!=null){
            final String pid = gamePayMessage.getPid();
            final String gameid = gamePayMessage.getGameid();
            RequestCenter.getClassFyGameid(pid, gameid, new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult responseObj) {
                    // classId is taken without checking the response code. It is later stored as
                    // the game id on the download task or sub-package.
                    final String classId = responseObj.getData();
                    RequestCenter.getDownloadUrl(pid, gameid, new DisposeDataListener<SubPackageResult>() {
                        @Override
                        public void onSuccess(SubPackageResult responseObj) {
                            if (responseObj.getCode() == 0) {
                                String data = responseObj.getData();
                                // A non-empty URL starts a direct download. An empty one asks the
                                // server to build a sub-package instead.
                                if (!TextUtils.isEmpty(data)) {
                                    //下载
                                    String path = Constant.DOWNLOAD_PATH + File.separator + Request.stringToMD5(data) + ".apk";
                                    long generateId = FileUtils.generateId(data, path);
                                    DownloadTask task = new DownloadTask();
                                    task.setCreateTime(System.currentTimeMillis());
                                    task.setId(generateId);
                                    task.setUrl(data);
                                    task.setIcon(gamePayMessage.getGameIcon());
                                    task.setPath(path);
                                    task.setGameId(classId);
                                    task.setIsGame("2");
                                    DownloadInfoResult.DownloadInfo info = new DownloadInfoResult.DownloadInfo();
                                    info.setPfgamename(gamePayMessage.getGamename());
                                    info.setPlatformname(gamePayMessage.getPlatformname());
                                    info.setPlatformid(pid);
                                    // Integer.valueOf throws NumberFormatException unless gameid
                                    // is a decimal integer string. This is a precondition on this
                                    // path and again in the sub-package branch.
                                    info.setPfgameid(Integer.valueOf(gameid));
                                    info.setUserid(AppParamsUtils.getCid() + "");
                                    task.setExtra(info.toString());
                                    task.setStatus(6);
                                    DownloadTaskManager downloadTaskManager = new DownloadTaskManager();
                                    // insertOrReplace overwrites any stored task with the same id
                                    // from generateId. The record is written before the request is
                                    // enqueued.
                                    downloadTaskManager.insertOrReplace(task);
                                    Request request = new Request(data);
                                    request.setListener(null);
                                    YPDownLoadManager manager = YPDownLoadManager.getInstance(AppParamsUtils.getApplication());
                                    manager.enqueue(request);
                                    // The view moves to the downloads screen as soon as the
                                    // download is queued, without waiting for progress.
                                    mView.toMyDownload();
                                } else {
                                    //扎包
                                    RequestCenter.toSubpackage(pid, gameid, gamePayMessage.getGamename(), new DisposeDataListener<SubPackageResult>() {
                                        @Override
                                        public void onSuccess(SubPackageResult responseObj) {
                                            if (responseObj.getCode() == 0) {
                                                SubPackageManager subPackageManager = new SubPackageManager();
                                                // The lookup matches on user (cid), platform and
                                                // game. A new SubPackage row is inserted only when
                                                // none exists, so repeated calls don't add
                                                // duplicates. Both branches then open the downloads
                                                // screen.
                                                List<SubPackage> excelList = subPackageManager.getQueryBuilder().where(SubPackageDao.Properties.Userid.eq(AppParamsUtils.getCid() + ""), SubPackageDao.Properties.Platformid.eq(pid), SubPackageDao.Properties.Pfgameid.eq(gamePayMessage.getGameid())).list();
                                                if (excelList.size() == 0) {
                                                    SubPackage subPackage = new SubPackage();
                                                    // The download URL starts empty, since at this point
                                                    // the server has only been asked to build the
                                                    // package.
                                                    subPackage.setDownload_url("");
                                                    subPackage.setPfgameid(gamePayMessage.getGameid());
                                                    subPackage.setPlatformid(pid);
                                                    subPackage.setPfgamename(gamePayMessage.getGamename());
                                                    subPackage.setPlatformname(gamePayMessage.getPlatformname());
                                                    DownloadInfoResult.DownloadInfo info = new DownloadInfoResult.DownloadInfo();
                                                    info.setPfgamename(gamePayMessage.getGamename());
                                                    info.setPlatformname(gamePayMessage.getPlatformname());
                                                    info.setPlatformid(pid);
                                                    info.setPfgameid(Integer.valueOf(gamePayMessage.getGameid()));
                                                    info.setUserid(AppParamsUtils.getCid() + "");
                                                    subPackage.setExtra(info.toString());
                                                    subPackage.setUserid(AppParamsUtils.getCid() + "");
                                                    subPackage.setDownload_time(System.currentTimeMillis());
                                                    subPackage.setIcon(gamePayMessage.getGameIcon());
                                                    subPackage.setGameId(classId);
                                                    subPackageManager.insert(subPackage);
                                                    mView.toMyDownload();
                                                } else {
                                                    mView.toMyDownload();
                                                }
                                            } else {
                                                mView.showErrorMessage(responseObj.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Object reasonObj) {

                                        }
                                    }, SubPackageResult.class);
                                }
                            } else {
                                // A non-zero code from the download-URL request shows the server
                                // message, and neither downloading nor sub-packaging starts.
                                mView.showErrorMessage(responseObj.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {

                        }
                    }, SubPackageResult.class);
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            },BaseResult.class);
        }
    }

    /**
     * Sends one action event with event and from. The imei is read only when READ_PHONE_STATE is
     * granted; otherwise it is sent as an empty string.
     */
    public void postEvent(Context context, String event,String from){
        String imei = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            imei = AppParamsUtils.getIMEI();
        }
        RequestParams params = new RequestParams();
        params.put("cid",AppParamsUtils.getCid()+"");
        params.put("versionCode",AppParamsUtils.getVersionCode()+"");
        params.put("appuserid",AppParamsUtils.getAppUserid());
        // os and type are always sent as "1", and cid and versionCode are converted to strings by
        // concatenation.
        params.put("os",1+"");
        params.put("type",1+"");
        params.put("from",from);
        params.put("action",event);
        params.put("imei",imei);

        // Built directly with CommonOkHttpClient instead of RequestCenter. Both callbacks are
        // empty, so the view never hears about this event.
        CommonOkHttpClient.get(CommonRequest.createGetRequest("https://app.pay.example/index/Location/appuserActionAdd", params),new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(final Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }));
    }
}
