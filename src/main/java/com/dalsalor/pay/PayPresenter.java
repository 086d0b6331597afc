/*
 * Presenter for the pay screen. Each public method starts one or more requests through
 * RequestCenter, or through CommonOkHttpClient directly, and its listener callbacks turn the
 * response's code and data into calls on the inherited mView. A code of 0 counts as success
 * throughout; other codes usually pass getMsg to the view, and transport failures either do
 * nothing or produce a fixed error message. The pay methods check a GamePayMessage field by field
 * and stop at the first empty one, so each attempt shows at most one validation message.
 * downloadGame chains three requests, each started from the previous success callback, and writes
 * a row to the local download or subpackage store before sending the view to its download list.
 */
package com.dalsalor.pay;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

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
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.ChargeAccountResult;
import com.dalsalor.guardian.mvp.model.entity.ChargeSearchGmaeResult;
import com.dalsalor.guardian.mvp.model.entity.DownloadInfoResult;
import com.dalsalor.guardian.mvp.model.entity.GameAccountResult;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.GamesItem;
import com.dalsalor.guardian.mvp.model.entity.PayAccountResult;
import com.dalsalor.guardian.mvp.model.entity.PlatformResult;
import com.dalsalor.guardian.mvp.model.entity.RecentPayGame;
import com.dalsalor.pay.entity.RecentTipsGameResult;
import com.dalsalor.guardian.mvp.model.entity.SubPackageResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PayPresenter extends BasePresenterImpl<PayContract.View> implements PayContract.Presenter{

    @Override
    public void getGames() {
        // Loads recent-pay orders and wraps each one in a GamesItem marked with type 1 before
        // handing the whole list to showRecentGames.
        RequestCenter.getRecentGames(new DisposeDataListener<RecentPayGame>() {
            @Override
            public void onSuccess(RecentPayGame serviceData) {
                if (serviceData.getCode() == 0) {
                    // The list is created before the null check, so a successful response with no
                    // orders still reaches the view as an empty list; a non-zero code produces no
                    // view call at all.
                    List<GamesItem> gamesItems = new ArrayList<GamesItem>();
                    if (serviceData.getData() != null){
                        for (RecentPayGame.Order order : serviceData.getData()) {
                            GamesItem gamesItem = new GamesItem();
                            gamesItem.order = order;
                            gamesItem.setType(1);
                            gamesItems.add(gamesItem);
                        }
                    }
                    mView.showRecentGames(gamesItems);
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, RecentPayGame.class);
    }

    @Override
    public void getPlatforms() {
        RequestCenter.getPlatform(new DisposeDataListener<PlatformResult>() {
            @Override
            public void onSuccess(PlatformResult platformResult) {
                // The platform data goes to insertPlatform without a check of the response code.
                mView.insertPlatform(platformResult.getData());
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, PlatformResult.class);
    }

    @Override
    public void getGameisPost(String goodsid, final GamePayMessage gamePayMessage) {
        // Only goodsid goes into the request; gamePayMessage is captured by the listener and
        // passed to showCustonGames together with the server's data.
        RequestCenter.checkGameIsLogin(goodsid, new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.getCode() == 0){
                    mView.showCustonGames(result.getData(), gamePayMessage);
                }else{
                    mView.showErrorMessage(result.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, BaseResult.class);
    }

    @Override
    public void getBanlance() {
        // When no user is logged in, the method returns without a request or any view callback.
        if (AppParamsUtils.isLogin()) {
            RequestCenter.getBanlance(new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    if (baseResult.getCode() == 0) {
                        // The new balance is written into the cached user object, which is then
                        // saved in its toString form under the "user" key. The stored copy
                        // therefore matches what showBanlance displays. If no cached user exists,
                        // only the view is updated.
                        UserDataBean userData = AppParamsUtils.getUserData();
                        if(userData!=null) {
                            userData.setBalance(baseResult.getData());
                            SpUtils.putString(AppParamsUtils.getApplication(), "user", userData.toString());
                        }

                        mView.showBanlance(baseResult.getData());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            }, BaseResult.class);
        }
    }

    @Override
    public void getGameNameDropList(String gamename, String page, final boolean isFresh, boolean isshowToast) {
        // isFresh is passed on to showGameDropList and also chooses which empty-result message is
        // used; isshowToast only matters for a fresh search that returns nothing.
        RequestCenter.getSearchGames(gamename, page, new DisposeDataListener<ChargeSearchGmaeResult>() {
            @Override
            public void onSuccess(ChargeSearchGmaeResult baseResult) {
                // Success needs code 0 and a non-null outer data object; the inner list's size
                // then decides between showing results and reporting an empty page.
                if (baseResult.getCode() == 0 && baseResult.getData() != null) {
                    if (baseResult.getData().getData().size() > 0) {
                        mView.showGameDropList(baseResult.getData().getData(), isFresh);
                    } else {
                        if (isFresh) {
                            if (isshowToast) {
                                mView.showNoGames();
                            }
                        } else {
                            mView.showNoMoreGameDropList();
                        }
                    }
                }else{
                    // Reached both for a non-zero code and for code 0 with null data; in either
                    // case the view gets whatever getMsg holds.
                    mView.showInfo(baseResult.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, ChargeSearchGmaeResult.class);
    }

    @Override
    public void checkGamePayType(String platformid, String gameid) {
        // RequestCenter.getGameCanPay takes gameid before platformid, the reverse of this method's
        // own parameter order.
        RequestCenter.getGameCanPay(gameid, platformid, new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                // Code 0 passes the pay-type data on; any other code is shown through
                // showCanNotPay with the server's message.
                if (baseResult.getCode() == 0){
                    mView.showGamePayType(baseResult.getData());
                }else{
                    mView.showCanNotPay(baseResult.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, BaseResult.class);
    }

    @Override
    public void getUserService() {
        RequestCenter.getUserService(new DisposeDataListener<UserServiceResult>() {
            @Override
            public void onSuccess(UserServiceResult baseResult) {
                if (baseResult.getCode() == 0) {
                    mView.showUserService(baseResult.getData());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, UserServiceResult.class);
    }

    @Override
    public void checkAccountToPay(String account, String platformid, String gameid){
        // The checks run in the order account, platformid, gameid. The first empty value produces
        // a message and no request is made, so checkStart is reached only when all three are
        // present.
        if (TextUtils.isEmpty(account)) {
            mView.showInfo("账号不能为空");
        } else if(TextUtils.isEmpty(platformid)){
            mView.showInfo("平台id不能为空");
        } else if (TextUtils.isEmpty(gameid)) {
            mView.showInfo("游戏id不能为空");
        } else {
            mView.checkStart();
            // A non-zero code and a transport failure both end in showGetAccount; only code 0
            // reaches showAccountToPay with the account data.
            RequestCenter.getUserAccount(account, platformid, gameid, new DisposeDataListener<ChargeAccountResult>() {
                @Override
                public void onSuccess(ChargeAccountResult baseResult) {
                    if (baseResult.getCode() == 0) {
                        mView.showAccountToPay(baseResult.getData());
                    } else {
                        Log.e("xxxx","显示领号");
                        mView.showGetAccount();
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if(mView != null) {
                        mView.showGetAccount();
                    }
                }
            }, ChargeAccountResult.class);

        }
    }

    @Override
    public void getPayGameaccount(String pid, final String gameid){
        // gameid is final so that the success callback can hand it back to showPayGameaccount
        // together with the account data.
        RequestCenter.getPlayGameAccount(pid, gameid, new DisposeDataListener<PayAccountResult>() {
            @Override
            public void onSuccess(PayAccountResult baseResult) {
                // A non-zero code and a transport failure both end in showGetAccountError, and the
                // server's message is not passed on.
                if (baseResult.getCode() == 0) {
                    mView.showPayGameaccount(baseResult.getData(), gameid);
                } else {
                    mView.showGetAccountError();
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if(mView != null) {
                    mView.showGetAccountError();
                }
            }
        }, PayAccountResult.class);
    }

    public void setPayPassword() {

    }

    public void getGameAccount(String pid, String gameid) {
        RequestCenter.getGameAccount(pid, gameid, new DisposeDataListener<GameAccountResult>() {
            @Override
            public void onSuccess(GameAccountResult baseResult) {
                if (baseResult.getCode() == 0){
                    mView.showGameAccount(baseResult.getData());
                }else{
                    mView.showInfo(baseResult.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
            }
        }, GameAccountResult.class);
    }

    public void zfbPay(GamePayMessage payMessage) {
        // The checks run in the order login, pid, account, amount, gameid. A missing login goes to
        // showInfo, while field errors go to showErrorMessage. Only after every check passes does
        // Constant.ALIPAY_TYPE choose between a server-created order (value 1) and a locally built
        // URL (any other value).
        if(!AppParamsUtils.isLogin()) {
            mView.showInfo("请先登录");
        }else if (TextUtils.isEmpty(payMessage.getPid())) {
            mView.showErrorMessage("平台id不能为空");
        } else if(TextUtils.isEmpty(payMessage.getAccount())) {
            mView.showErrorMessage("请输入正确的账号");
        } else if (TextUtils.isEmpty(payMessage.getAmount())) {
            mView.showErrorMessage("请输入正确的金额");
        } else if (TextUtils.isEmpty(payMessage.getGameid())){
            mView.showErrorMessage("请选择游戏");
        } else if (Constant.ALIPAY_TYPE == 1) {
            // The package account and the typed account are sent as separate arguments.
            // getGoodsNumber is turned into text by concatenation, and an empty string fills the
            // argument that the second wechatPay branch sets to "1".
            RequestCenter.aliPay(payMessage.getPid(),
                    payMessage.getPackageAccount(), payMessage.getAmount(),
                    payMessage.getGameid(), payMessage.getPackageChannel(),
                    payMessage.getPackageChannelName(), payMessage.getGamename(),
                    payMessage.getPassword(), payMessage.getServer(), payMessage.getRolename(),
                    payMessage.getUserremark(), payMessage.getAccount(), payMessage.getQq(),
                    payMessage.getGoodsNumber() + "", payMessage.getGoodsid(), "",
                    payMessage.getVoucherCode(),
                    new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    if (baseResult.getCode() == 0){
                        // Code 0 hands the returned data to toPay; any other code shows the
                        // server's message through showPayResult.
                        mView.toPay(baseResult.getData());
                    }else{
                        mView.showPayResult(baseResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if (mView != null) {
                        mView.showErrorMessage("网络异常");
                    }
                }
            }, BaseResult.class);
        } else {
            // getGameType must not be null, since equals is called on it. "1" selects the
            // game-recharge URL, and every other value selects the goods URL.
            if (payMessage.getGameType().equals("1")) {
                mView.toAliPay(getZfbPayUrl(payMessage));
            } else {
                mView.toAliPay(getZfbGoodsPayUrl(payMessage));
            }

        }
    }

    /**
     * The checks run in the order pid, account, amount, gameid, gamename, safePassword, then goods
     * id only when the game type is not "1". Each rejection calls checkEnd after its message, and
     * so does each callback that reaches the view, so every outcome ends with exactly one checkEnd
     * call.
     */
    public void ptbPay(GamePayMessage payMessage, String safePassword) {
        if (TextUtils.isEmpty(payMessage.getPid())) {
            mView.showErrorMessage("平台id不能为空");
            mView.checkEnd();
        } else if (TextUtils.isEmpty(payMessage.getAccount())) {
            mView.showErrorMessage("请输入正确的账号");
            mView.checkEnd();
        } else if (TextUtils.isEmpty(payMessage.getAmount())) {
            mView.showErrorMessage("请输入正确的金额");
            mView.checkEnd();
        }else if (TextUtils.isEmpty(payMessage.getGameid())) {
            mView.showErrorMessage("请选择游戏");
            mView.checkEnd();
        }else if (TextUtils.isEmpty(payMessage.getGamename())) {
            mView.showErrorMessage("请选择游戏");
            mView.checkEnd();
        } else if (TextUtils.isEmpty(safePassword)) {
            mView.showErrorMessage("请输入安全密码");
            mView.checkEnd();
        } else if(!payMessage.getGameType().equals("1")&&TextUtils.isEmpty(payMessage.getGoodsid())) {
            mView.showErrorMessage("商品id异常");
            mView.checkEnd();
        } else {
            // The safe password is sent along with the game password. An empty string takes the
            // argument slot just before the voucher code.
            RequestCenter.ptbPay(payMessage.getPid(), payMessage.getPackageAccount(),
                    payMessage.getAmount(), payMessage.getGameid(), payMessage.getPackageChannel(),
                    payMessage.getPackageChannelName(), payMessage.getGamename(),
                    payMessage.getPassword(), safePassword, payMessage.getServer(),
                    payMessage.getRolename(), payMessage.getUserremark(), payMessage.getAccount(),
                    payMessage.getQq(), payMessage.getGoodsNumber() + "", payMessage.getGoodsid(),
                    "", payMessage.getVoucherCode(),
                    new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    // checkEnd runs before the code is inspected, so the view receives it on both
                    // success and rejection.
                    mView.checkEnd();
                    if (baseResult.getCode() == 0){
                        mView.showInfo(baseResult.getData());
                        // A successful payment triggers a fresh balance query, which also rewrites
                        // the stored user data, and then opens the history screen.
                        getBanlance();
                        mView.launchHistoryActivity();
                    }else{
                        mView.showPayResult(baseResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if(mView != null) {
                        mView.checkEnd();
                        mView.showErrorMessage("支付失败");
                    }
                }
            }, BaseResult.class);
        }
    }

    /**
     * Unlike zfbPay there is no login check. The checks run in the order pid, amount, gameid,
     * gamename, account, then goods id for game types other than "1". Constant.WECHAT_TYPE then
     * chooses which response type is expected and where its data goes.
     */
    public void wechatPay(GamePayMessage payMessage) {

        if (TextUtils.isEmpty(payMessage.getPid())) {
            mView.showErrorMessage("平台id不能为空");
        } else if (TextUtils.isEmpty(payMessage.getAmount())) {
            mView.showErrorMessage("请输入正确的金额");
        } else if (TextUtils.isEmpty(payMessage.getGameid())) {
            mView.showErrorMessage("请选择游戏");
        } else if (TextUtils.isEmpty(payMessage.getGamename())){
            mView.showErrorMessage("请选择游戏");
        } else if (TextUtils.isEmpty(payMessage.getAccount())){
            mView.showErrorMessage("请输入账号");
        } else if (!payMessage.getGameType().equals("1") && TextUtils.isEmpty(payMessage.getGoodsid())) {
            mView.showErrorMessage("商品id异常");
        } else if (Constant.WECHAT_TYPE == 1) {
            // With WECHAT_TYPE equal to 1, an empty string is sent in the flag slot, and the reply
            // is parsed as a WechatResult whose data goes to toWxPay.
            RequestCenter.wechatPay(payMessage.getPid(), payMessage.getPackageAccount(),
                    payMessage.getAmount(), payMessage.getGameid(), payMessage.getPackageChannel(),
                    payMessage.getPackageChannelName(), payMessage.getGamename(),
                    payMessage.getPassword(), payMessage.getServer(), payMessage.getRolename(),
                    payMessage.getUserremark(), payMessage.getAccount(), payMessage.getQq(),
                    payMessage.getGoodsNumber() + "", payMessage.getGoodsid(), "",
                    payMessage.getVoucherCode(),
                    new DisposeDataListener<WechatResult>() {
                @Override
                public void onSuccess(WechatResult wechatResult) {
                    if (wechatResult.getCode() == 0){
                        mView.toWxPay(wechatResult.getData());
                    }else{
                        mView.showPayResult(wechatResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if(mView != null){
                        mView.showErrorMessage("网络异常");
                    }

                }
            }, WechatResult.class);
        } else {
            // For any other WECHAT_TYPE, the same call sends "1" in the flag slot and parses the
            // reply as a BaseResult. Its string data is handed to toAliPay.
            RequestCenter.wechatPay(payMessage.getPid(), payMessage.getPackageAccount(),
                    payMessage.getAmount(), payMessage.getGameid(), payMessage.getPackageChannel(),
                    payMessage.getPackageChannelName(), payMessage.getGamename(),
                    payMessage.getPassword(), payMessage.getServer(), payMessage.getRolename(),
                    payMessage.getUserremark(), payMessage.getAccount(), payMessage.getQq(),
                    payMessage.getGoodsNumber() + "", payMessage.getGoodsid(), "1",
                    payMessage.getVoucherCode(),
                    new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(BaseResult baseResult) {
                    // Success here needs non-null data as well as code 0; otherwise the server's
                    // message is shown.
                    if (baseResult.getCode() == 0 && baseResult.getData() != null){
                        mView.toAliPay(baseResult.getData());
                    }else{
                        mView.showPayResult(baseResult.getMsg());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {
                    if (mView != null) {
                        mView.showErrorMessage("网络异常");
                    }
                }
            }, BaseResult.class);
        }
    }

    /**
     * Builds the game-recharge GET URL, with every variable part passed through encodeParam. It
     * needs cached user data, because getUserData().getId() is called directly; zfbPay's login
     * check runs first. The account parameter takes the package account, inputaccount takes the
     * typed account, and the package channel fields are included.
     */
    private String getZfbPayUrl(GamePayMessage payMessage) {
        String userid = AppParamsUtils.getUserData().getId();
        return "https://app.gamepay.example/index/recharge/rechargeali?pid=" + encodeParam(payMessage.getPid()) + "&cid=" + encodeParam(AppParamsUtils.getCid()) + "&os=1&appuserid=" + encodeParam(userid) + "&account=" + encodeParam(payMessage.getPackageAccount()) + "&amount=" + encodeParam(payMessage.getAmount()) + "&pfgameid=" + encodeParam(payMessage.getGameid()) + "&channel=" + encodeParam(payMessage.getPackageChannel()) + "&channelName=" + encodeParam(payMessage.getPackageChannelName()) + "&pfgamename="+encodeParam(payMessage.getGamename())+"&password=" + encodeParam(payMessage.getPassword())+"&server=" + encodeParam(payMessage.getServer()) + "&rolename=" + encodeParam(payMessage.getRolename()) + "&userremark=" + encodeParam(payMessage.getUserremark()) + "&inputaccount=" + encodeParam(payMessage.getAccount()) + "&wap=1&voucher_code=" + encodeParam(payMessage.getVoucherCode());
    }

    /**
     * Goods variant of the URL: pfgameid is fixed at 0, channel and channelName are empty, and
     * both account and inputaccount take the typed account. qq, goodsnumber and goodsid are added.
     * For example, a goods number of 2 is encoded as "2" via String.valueOf.
     */
    private String getZfbGoodsPayUrl(GamePayMessage payMessage) {
        String userid = AppParamsUtils.getUserData().getId();
        return "https://app.gamepay.example/index/recharge/rechargeali?pid=" + encodeParam(payMessage.getPid()) + "&cid=" + encodeParam(AppParamsUtils.getCid()) + "&os=1&appuserid=" + encodeParam(userid) + "&account=" + encodeParam(payMessage.getAccount()) + "&amount=" + encodeParam(payMessage.getAmount()) + "&pfgameid=0&channel=&channelName=&pfgamename="+encodeParam(payMessage.getGamename())+"&password=" + encodeParam(payMessage.getPassword())+"&server=" + encodeParam(payMessage.getServer()) + "&rolename=" + encodeParam(payMessage.getRolename()) + "&userremark=" + encodeParam(payMessage.getUserremark()) + "&inputaccount=" + encodeParam(payMessage.getAccount()) + "&qq=" + encodeParam(payMessage.getQq()) + "&goodsnumber=" + encodeParam(payMessage.getGoodsNumber()) + "&goodsid=" + encodeParam(payMessage.getGoodsid()) + "&wap=1&voucher_code=" + encodeParam(payMessage.getVoucherCode());
    }

    private static String encodeParam(Object value) {
        // String.valueOf turns null into the text "null", so an absent field is sent as that word
        // rather than as an empty value.
        String text = String.valueOf(value);
        try {
            // URLEncoder uses form encoding: "a b&c" becomes "a+b%26c", and non-ASCII text becomes
            // UTF-8 percent escapes.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this fallback to the raw text is not
            // expected to run.
            return text;
        }
    }


    /**
     * Three requests are chained. getClassFyGameid yields a class id, getDownloadUrl then decides
     * between a direct package download and a subpackage request, and both branches end with
     * toMyDownload on success. A null message does nothing.
     */
    public void downloadGame(final GamePayMessage gamePayMessage) {
        if (gamePayMessage != null) {
            final String pid = gamePayMessage.getPid();
            final String gameid = gamePayMessage.getGameid();
            RequestCenter.getClassFyGameid(pid, gameid, new DisposeDataListener<BaseResult>() {
                @Override
                public void onSuccess(final BaseResult baseResult) {

                    // The class id is read from the first response's data without a code check,
                    // and it is stored on whichever record is created below.
                    final String classId = baseResult.getData();

                    RequestCenter.getDownloadUrl(pid, gameid, new DisposeDataListener<SubPackageResult>() {
                        @Override
                        public void onSuccess(SubPackageResult subPackageResult) {
                            if (subPackageResult.getCode() == 0) {
                                // A non-empty URL leads to a direct package download; an empty one
                                // leads to the toSubpackage request further down.
                                final String url = subPackageResult.getData();
                                if (!TextUtils.isEmpty(url)) { //游戏包下载
                                    DownloadTask task = new DownloadTask();

                                    // The file name is the MD5 of the URL, so the same URL always
                                    // maps to the same .apk path under DOWNLOAD_PATH.
                                    String savePath = Constant.DOWNLOAD_PATH + File.separator + Request.stringToMD5(url) + ".apk";
                                    task.setCreateTime(System.currentTimeMillis());
                                    long id = FileUtils.generateId(url, savePath);
                                    task.setId(id);
                                    task.setUrl(url);
                                    task.setIcon(gamePayMessage.getGameIcon());
                                    task.setPath(savePath);
                                    task.setGameId(classId);
                                    task.setIsGame("2");
                                    DownloadInfoResult.DownloadInfo info = new DownloadInfoResult.DownloadInfo();
                                    info.setPfgamename(gamePayMessage.getGamename());
                                    info.setPlatformname(gamePayMessage.getPlatformname());
                                    info.setPlatformid(pid);
                                    // gameid must be a decimal integer string, or Integer.valueOf
                                    // throws NumberFormatException inside this callback. The
                                    // DownloadInfo is stored on the task in its toString form.
                                    info.setPfgameid(Integer.valueOf(gameid));
                                    info.setUserid(AppParamsUtils.getCid() + "");
                                    task.setExtra(info.toString());
                                    task.setStatus(6);
                                    DownloadTaskManager taskManager = new DownloadTaskManager();
                                    // The task row is written with insertOrReplace before the
                                    // request is enqueued and before the view switches to the
                                    // download list.
                                    taskManager.insertOrReplace(task);

                                    Request request = new Request(url);
                                    // The request carries no listener of its own, so progress is
                                    // not reported back to this presenter.
                                    request.setListener(null);
                                    YPDownLoadManager.getInstance(AppParamsUtils.getApplication()).enqueue(request);
                                    mView.toMyDownload();

                                } else {

                                    // With no direct URL, the game is requested through
                                    // toSubpackage using pid, gameid and the game name.
                                    RequestCenter.toSubpackage(pid, gameid, gamePayMessage.getGamename(), new DisposeDataListener<SubPackageResult>() {
                                        @Override
                                        public void onSuccess(SubPackageResult subPackageResult) {
                                            if (subPackageResult.getCode() == 0) {
                                                SubPackageManager manager = new SubPackageManager();
                                                // Looks for an existing record matching this cid,
                                                // platform and game. A new one with an empty
                                                // download_url is inserted only when none exists, so
                                                // repeating the request adds no duplicate row; in
                                                // both cases the view moves to the download list.
                                                List<SubPackage> subPackageList = manager.getQueryBuilder().where(SubPackageDao.Properties.Userid.eq(AppParamsUtils.getCid() + ""), SubPackageDao.Properties.Platformid.eq(pid), SubPackageDao.Properties.Pfgameid.eq(gamePayMessage.getGameid())).list();
                                                if (subPackageList.size() == 0) {
                                                    SubPackage subPackage = new SubPackage();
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
                                                    // Integer.valueOf in the DownloadInfo above has the
                                                    // same numeric-gameid requirement as the
                                                    // direct-download branch.
                                                    manager.insert(subPackage);
                                                    mView.toMyDownload();
                                                } else {
                                                    mView.toMyDownload();
                                                }
                                            } else {
                                                mView.showErrorMessage(subPackageResult.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Object reasonObj) {

                                        }
                                    }, SubPackageResult.class);

                                }

                            } else {
                                    mView.showErrorMessage(subPackageResult.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            if (mView != null) {
                                mView.showErrorMessage("网络异常");
                            }
                        }
                    }, SubPackageResult.class);

                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            }, BaseResult.class);
        }
    }


    /**
     * Reports a user action as a GET with fixed os and type values of "1". Both callbacks are
     * empty, so the result never reaches the view.
     */
    public void postEvent(Context context, String action, String from) {

        // The IMEI is read only when READ_PHONE_STATE has been granted; otherwise the parameter is
        // sent as an empty string.
        String imei = "";
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            imei = AppParamsUtils.getIMEI();
        }

        RequestParams params = new RequestParams();
        params.put("cid", AppParamsUtils.getCid() + "");
        params.put("versionCode", AppParamsUtils.getVersionCode() + "");
        params.put("appuserid", AppParamsUtils.getAppUserid());
        params.put("os", "1");
        params.put("type", "1");
        params.put("from", from);
        params.put("action", action);
        params.put("imei", imei);

        // The request goes straight through CommonOkHttpClient with a raw DisposeDataListener
        // rather than through RequestCenter.
        CommonOkHttpClient.get(CommonRequest.createGetRequest("https://app.gamepay.example/index/Location/appuserActionAdd", params),
                new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {

            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }));
    }

    @Override
    public void getCheckGame(String imei) {
        // Runs only for a logged-in user, passing the two "1" arguments and the given imei
        // unchanged.
        if (AppParamsUtils.isLogin()) {
            RequestCenter.getRecentGamesForPay("1", "1", imei, new DisposeDataListener<RecentTipsGameResult>() {
                @Override
                public void onSuccess(RecentTipsGameResult baseResult) {
                    if (baseResult.getCode() == 0) {
                        // Code 0 with a non-empty list calls showCheckGames, and code 0 with a
                        // null or empty list calls showNoGames. A non-zero code produces no view
                        // call.
                        if (baseResult.getData() != null && baseResult.getData().size() > 0) {
                            mView.showCheckGames(baseResult.getData());
                        } else {
                            mView.showNoGames();
                        }
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            }, RecentTipsGameResult.class);
        }
    }
}
