/*
 * Validates payment input and sends it to the server for three payment paths (zfbPay, wechatPay,
 * ptbPay), and loads vouchers, balance and user-service data for a payment screen. Each request
 * goes through RequestCenter with a DisposeDataListener, and the result is passed back to
 * PayTypeContract.View, usually only when mView is non-null and the result code is 0. zfbPay and
 * wechatPay each choose between a server call and a web page from a constant flag. In zfbPay's web
 * case, the presenter builds a signed query URL itself and the view opens it through toWebPay.
 */
package com.dalsalor.pay.charge.submit.paytype;

import android.text.TextUtils;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.factory.mvp.BasePresenter;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.mvp.model.entity.BaseResult;
import com.dalsalor.pay.entity.GamePayMessage;
import com.dalsalor.pay.entity.PayBaseResult;
import com.dalsalor.pay.entity.ScoreVoucherResult;
import com.dalsalor.guardian.mvp.model.entity.UserServiceResult;
import com.dalsalor.pay.entity.VoucherResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

public class PayTypePresenter extends BasePresenter<PayTypeModel, PayTypeContract.View> implements PayTypeContract.Presenter{

    public PayTypePresenter(PayTypeContract.View view, PayTypeModel model) {
        super(view, model);
    }

    /**
     * Unlike the other loaders, this passes getData() to the view without checking the result
     * code. Network failures are ignored, so the list simply stays unchanged.
     */
    @Override
    public void getVoucherList(String gameId, String pid) {
        RequestCenter.getVoucherList(gameId, pid, new DisposeDataListener<VoucherResult>() {
            @Override
            public void onSuccess(VoucherResult voucherResult) {
                if (mView != null){
                    mView.showVoucherList(voucherResult.getData());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, VoucherResult.class);
    }

    /**
     * Code 0 shows the voucher list. Any other code shows the server's message through showInfo,
     * and a transport failure shows a fixed network-error text through showError.
     */
    @Override
    public void getExchageVoucher() {
        RequestCenter.getExchargeVoucherList(new DisposeDataListener<ScoreVoucherResult>() {
            @Override
            public void onSuccess(ScoreVoucherResult scoreVoucherResult) {
                if(mView != null) {
                    if (scoreVoucherResult.getCode() == 0) {
                        mView.showExchargeVoucherList(scoreVoucherResult.getData());
                    } else {
                        mView.showInfo(scoreVoucherResult.getMsg());

                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                if(mView != null) {
                    mView.showError("网络异常");
                }
            }
        }, ScoreVoucherResult.class);
    }

    /**
     * Nothing happens unless the view is attached and the code is 0, so a result that arrives
     * after detach is also not cached. On success the cached user's balance is replaced and the
     * whole user object is saved as a string under key "user" before the view is updated.
     */
    @Override
    public void getBanlance() {
        RequestCenter.getBanlance(new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                if (mView != null && baseResult.getCode() == 0){
                    UserDataBean userDataBean = AppParamsUtils.getUserData();
                    if(userDataBean != null){
                        userDataBean.setBalance(baseResult.getData());
                        SpUtils.putString(AppParamsUtils.getApplication(), "user", userDataBean.toString());
                    }
                    mView.showBanlance(baseResult.getData());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, BaseResult.class);
    }

    /**
     * Only a code-0 result reaches the view. Other codes and network failures are dropped
     * silently.
     */
    @Override
    public void getUserService() {
        RequestCenter.getUserService(new DisposeDataListener<UserServiceResult>() {
            @Override
            public void onSuccess(UserServiceResult userServiceResult) {
                if (mView != null && userServiceResult.getCode() == 0){
                    mView.showUserService(userServiceResult.getData());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, UserServiceResult.class);
    }

    /**
     * Checks run in the order pid, account, amount, gameid, and the first empty one shows its
     * message and stops. Constant.ALIPAY_TYPE == 1 sends the order through the server API, and any
     * other value builds the payment URL locally and opens it in a web view.
     */
    public void zfbPay(GamePayMessage gamePayMessage) {
        if (TextUtils.isEmpty(gamePayMessage.getPid())){
            mView.showInfo("平台id不能为空");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getAccount())){
            mView.showInfo("请输入正确的账号");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getAmount())){
            mView.showInfo("请输入正确的金额");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getGameid())){
            mView.showInfo("请选择游戏");
            return;
        }
        if (Constant.ALIPAY_TYPE == 1) {
            // The package account fills the account slot and getAccount() fills the input-account
            // slot. getGoodsNumber() + "" turns the number into a string, for example 3 becomes
            // "3". The empty string sits in the same slot where the web path of wechatPay passes
            // "1".
            RequestCenter.aliPay(gamePayMessage.getPid(), gamePayMessage.getPackageAccount(), gamePayMessage.getAmount(), gamePayMessage.getGameid(),
                    gamePayMessage.getPackageChannel(), gamePayMessage.getPackageChannelName(), gamePayMessage.getGamename(),
                    gamePayMessage.getPassword(), gamePayMessage.getServer(), gamePayMessage.getRolename(),
                    gamePayMessage.getUserremark(), gamePayMessage.getAccount(), gamePayMessage.getQq(),
                    gamePayMessage.getGoodsNumber() + "", gamePayMessage.getGoodsid(), "", gamePayMessage.getVoucherCode(), new DisposeDataListener<PayBaseResult>() {
                        @Override
                        public void onSuccess(PayBaseResult result) {
                            if (mView != null) {
                                if (result.getCode() == 0) {
                                    // On code 0 the whole result object, not just its data, is
                                    // handed to toaliPay.
                                    mView.toaliPay(result);
                                } else {
                                    mView.failure(result.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            if (mView != null)
                                mView.failure("网络异常");
                        }
                    }, PayBaseResult.class);
        } else {
            if (mView != null){
                // A gameType of "1" builds the game-recharge URL, and any other value builds the
                // goods URL. An empty URL means building it threw an exception, because both
                // builders start from "" and return it unchanged on failure.
                String url = gamePayMessage.getGameType().equals("1") ? getZfbPayUrl(gamePayMessage) : getZfbGoodsPayUrl(gamePayMessage);
                if (TextUtils.isEmpty(url)) {
                    mView.showInfo("支付失败");
                } else {
                    mView.toWebPay(url);
                }
            }

        }
    }

    //游戏支付宝
    private String getZfbPayUrl(GamePayMessage gamePayMessage){
        // Seconds since the epoch, for example 12345678 ms gives "12345". The same string goes
        // into both the signed map and the query, so the signature and the URL carry one
        // timestamp.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String url = "";

        try {
            // TreeMap orders keys alphabetically, so the string handed to Esswww.convert always
            // lists amount, appuserid, cid, os, pfgameid, phone, pid, timestamp in that order.
            // Only these eight fields feed the signature, and the other query parameters such as
            // server or rolename are not part of it.
            TreeMap<String, String> map = new TreeMap<>();
            map.put("cid", AppParamsUtils.getCid() + "");
            map.put("phone", AppParamsUtils.getPhone());
            map.put("appuserid", AppParamsUtils.getAppUserid());
            map.put("amount", gamePayMessage.getAmount());
            map.put("pid", gamePayMessage.getPid());
            map.put("pfgameid", gamePayMessage.getGameid());
            map.put("timestamp", timestamp);
            map.put("os", "1");
            String str = Esswww.convert(map);

            // The converted string is passed with the application context to Esswww.stringFromJNI,
            // and its return value is sent as the sign parameter.
            String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), str);


            // The query's appuserid comes from the cached user's id, while the signed map used
            // AppParamsUtils.getAppUserid(). If getUserData() returns null, the exception is
            // caught below and the empty URL makes zfbPay show its failure message.
            String userId = AppParamsUtils.getUserData().getId();
            // Every field value goes through encode, but cid, os, wap and timestamp are appended
            // as they are. This is safe only because they are numbers or fixed digits.
            url = "https://app.paysite.example/index/recharge/rechargeali?pid=" + encode(gamePayMessage.getPid()) + "&cid=" + AppParamsUtils.getCid()
                    + "&os=1&appuserid=" + encode(userId) + "&account=" + encode(gamePayMessage.getPackageAccount()) + "&amount=" + encode(gamePayMessage.getAmount())
                    + "&pfgameid=" + encode(gamePayMessage.getGameid()) + "&channel=" + encode(gamePayMessage.getPackageChannel()) + "&channelName=" + encode(gamePayMessage.getPackageChannelName())  + "&pfgamename=" + encode(gamePayMessage.getGamename())
                    + "&password=" + encode(gamePayMessage.getPassword()) + "&server=" + encode(gamePayMessage.getServer()) + "&rolename=" + encode(gamePayMessage.getRolename())
                    + "&userremark=" + encode(gamePayMessage.getUserremark()) + "&inputaccount=" + encode(gamePayMessage.getAccount())
                    + "&wap=" + 1 + "&voucher_code=" + encode(gamePayMessage.getVoucherCode()) + "&timestamp=" + timestamp + "&sign=" + encode(sign);
        } catch (Exception e){
            e.printStackTrace();
        }
        return url;
    }

    //道具支付宝
    private String getZfbGoodsPayUrl(GamePayMessage gamePayMessage){
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String url = "";

        try {
            TreeMap<String, String> map = new TreeMap<>();
            map.put("cid", AppParamsUtils.getCid() + "");
            map.put("phone", AppParamsUtils.getPhone());
            map.put("appuserid", AppParamsUtils.getAppUserid());
            map.put("amount", gamePayMessage.getAmount());
            map.put("pid", gamePayMessage.getPid());
            map.put("pfgameid", gamePayMessage.getGameid());
            map.put("timestamp", timestamp);
            map.put("os", "1");
            String str = Esswww.convert(map);

            String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), str);


            String userId = AppParamsUtils.getUserData().getId();
            // The goods variant takes account from getAccount() and sends pfgameid as 0 with empty
            // channel and channelName, while the signed map still holds the selected game id under
            // pfgameid. It adds qq, goodsnumber and goodsid to the query.
            url = "https://app.paysite.example/index/recharge/rechargeali?pid=" + encode(gamePayMessage.getPid()) + "&cid=" + AppParamsUtils.getCid()
                    + "&os=1&appuserid=" + encode(userId) + "&account=" + encode(gamePayMessage.getAccount()) + "&amount=" + encode(gamePayMessage.getAmount())
                    + "&pfgameid=" + 0 + "&channel=" + "" + "&channelName=" + "" + "&pfgamename=" + encode(gamePayMessage.getGamename())
                    + "&password=" + encode(gamePayMessage.getPassword()) + "&server=" + encode(gamePayMessage.getServer()) + "&rolename=" + encode(gamePayMessage.getRolename())
                    + "&userremark=" + encode(gamePayMessage.getUserremark()) + "&inputaccount=" + encode(gamePayMessage.getAccount()) + "&qq=" + encode(gamePayMessage.getQq())
                    + "&goodsnumber=" + encode(gamePayMessage.getGoodsNumber()) + "&goodsid=" + encode(gamePayMessage.getGoodsid())
                    + "&wap=" + 1 + "&voucher_code=" + encode(gamePayMessage.getVoucherCode()) + "&timestamp=" + timestamp + "&sign=" + encode(sign);
        } catch (Exception e){
            e.printStackTrace();
        }
        return url;
    }

    /**
     * String.valueOf turns a null field into the literal text "null". Form encoding in UTF-8 then
     * maps, for example, "a b&c" to "a+b%26c".
     */
    private static String encode(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Validation is stricter than in zfbPay: it also requires a game name and a safe password, and
     * a goods id whenever gameType is not "1". The caller supplies the response listener and
     * result class, so the presenter does not handle or check the view on the reply.
     */
    public void ptbPay(GamePayMessage gamePayMessage, String safePwd, DisposeDataListener listener, Class<?> result) {
        if (TextUtils.isEmpty(gamePayMessage.getPid())){
            mView.showInfo("平台id不能为空");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getAccount())){
            mView.showInfo("请输入正确的账号");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getAmount())){
            mView.showInfo("请输入正确的金额");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getGameid())){
            mView.showInfo("请选择游戏");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getGamename())){
            mView.showInfo("请选择游戏");
            return;
        }
        if (TextUtils.isEmpty(safePwd)){
            mView.showInfo("请输入安全密码");
            return;
        }
        // Goods payments (any gameType other than "1") must name the goods, and game recharges
        // skip this check.
        if (!gamePayMessage.getGameType().equals("1")) {
            if (TextUtils.isEmpty(gamePayMessage.getGoodsid())){
                mView.showInfo("商品id异常");
                return;
            }
        }
        // safePwd is passed right after the game password, and the empty string fills the same
        // slot as in the other payment requests.
        RequestCenter.ptbPay(gamePayMessage.getPid(), gamePayMessage.getPackageAccount(), gamePayMessage.getAmount(), gamePayMessage.getGameid(),
                gamePayMessage.getPackageChannel(), gamePayMessage.getPackageChannelName(), gamePayMessage.getGamename(), gamePayMessage.getPassword(),
                safePwd, gamePayMessage.getServer(), gamePayMessage.getRolename(), gamePayMessage.getUserremark(),
                gamePayMessage.getAccount(), gamePayMessage.getQq(), gamePayMessage.getGoodsNumber() + "", gamePayMessage.getGoodsid(), "", gamePayMessage.getVoucherCode(),
                listener, result);

    }

    /**
     * Checks run in the order pid, amount, gameid, gamename, account, then goods id for non-"1"
     * game types. The first empty value shows its message and returns before any request is made.
     */
    public void wechatPay(GamePayMessage gamePayMessage) {
        if (TextUtils.isEmpty(gamePayMessage.getPid())){
            mView.showInfo("平台id不能为空");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getAmount())){
            mView.showInfo("请输入正确的金额");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getGameid())){
            mView.showInfo("请选择游戏");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getGamename())){
            mView.showInfo("请选择游戏");
            return;
        }
        if (TextUtils.isEmpty(gamePayMessage.getAccount())){
            mView.showInfo("请输入账号");
            return;
        }
        //道具充值时判断商品id
        if (!gamePayMessage.getGameType().equals("1")) {
            if (TextUtils.isEmpty(gamePayMessage.getGoodsid())){
                mView.showInfo("商品id异常");
                return;
            }
        }

        // WECHAT_TYPE == 1 asks for data for toWxPay and parses the reply as WechatResult. Any
        // other value sends the same request with "1" in the slot the other calls leave empty, and
        // reads the reply as BaseResult whose data is a URL.
        if (Constant.WECHAT_TYPE == 1) {
            RequestCenter.wechatPay(gamePayMessage.getPid(), gamePayMessage.getPackageAccount(), gamePayMessage.getAmount(), gamePayMessage.getGameid(),
                    gamePayMessage.getPackageChannel(), gamePayMessage.getPackageChannelName(), gamePayMessage.getGamename(),
                    gamePayMessage.getPassword(), gamePayMessage.getServer(), gamePayMessage.getRolename(),
                    gamePayMessage.getUserremark(), gamePayMessage.getAccount(), gamePayMessage.getQq(), gamePayMessage.getGoodsNumber() + "",
                    gamePayMessage.getGoodsid(), "", gamePayMessage.getVoucherCode(), new DisposeDataListener<WechatResult>() {
                        @Override
                        public void onSuccess(WechatResult wechatResult) {
                            if (mView != null) {
                                if (wechatResult.getCode() == 0) {
                                    mView.toWxPay(wechatResult.getData());
                                } else
                                    mView.failure(wechatResult.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            if (mView != null)
                                mView.failure("网络异常");
                        }
                    }, WechatResult.class);

        }else {
            RequestCenter.wechatPay(gamePayMessage.getPid(), gamePayMessage.getPackageAccount(), gamePayMessage.getAmount(), gamePayMessage.getGameid(),
                    gamePayMessage.getPackageChannel(), gamePayMessage.getPackageChannelName(), gamePayMessage.getGamename(),
                    gamePayMessage.getPassword(), gamePayMessage.getServer(), gamePayMessage.getRolename(),
                    gamePayMessage.getUserremark(), gamePayMessage.getAccount(), gamePayMessage.getQq(), gamePayMessage.getGoodsNumber() + "",
                    gamePayMessage.getGoodsid(), "1", gamePayMessage.getVoucherCode(),  new DisposeDataListener<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult baseResult) {
                            if (mView != null) {
                                // A code of 0 with null data is treated as a failure and shows the
                                // server message, so toWebPay never receives null.
                                if (baseResult.getCode() == 0 && baseResult.getData() != null) {
                                    mView.toWebPay(baseResult.getData());
                                }else {
                                    mView.failure(baseResult.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            if (mView != null){
                                mView.failure("网络异常");
                            }
                        }
                    }, BaseResult.class);
        }
    }

}
