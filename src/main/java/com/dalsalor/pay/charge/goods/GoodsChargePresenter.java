/*
 * Validates a GamePayMessage, starts one of three payment routes and reports each outcome to the
 * view. The Alipay and WeChat routes each use a Constant flag to choose between two ways of
 * paying. One way sends the order through RequestCenter and hands the reply to the view. The other
 * gives the view a URL to open as a web payment. For Alipay's web way, the URL is built here, with
 * a sign computed from a sorted parameter map. Replies arrive through DisposeDataListener
 * callbacks, and a successful ptbPay chains into getBanlance, which updates the cached user record
 * and then the view.
 */
package com.dalsalor.pay.charge.goods;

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
import com.dalsalor.pay.entity.VoucherResult;
import com.dalsalor.guardian.mvp.model.entity.WechatResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

public class GoodsChargePresenter extends BasePresenter<GoodsChargeModel, GoodsChargeContract.View> implements GoodsChargeContract.Presenter {

    /**
     * The view and model go to BasePresenter; every callback below reports through the inherited
     * mView field.
     */
    public GoodsChargePresenter(GoodsChargeContract.View v, GoodsChargeModel m) {
        super(v, m);
    }

    @Override
    public void getGameisPost(String goodsid) {
        // Code 0 passes the reply's data to isHideLogin, and any other code shows the server's
        // message. A network failure is dropped, so the view stays as it was.
        RequestCenter.checkGameIsLogin(goodsid, new DisposeDataListener<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (result.getCode() == 0) {
                    mView.isHideLogin(result.getData());
                } else {
                    mView.showInfo(result.getMsg());
                }
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, BaseResult.class);
    }

    @Override
    public void getVoucherList(String pid, String gameid) {
        // The voucher data goes to the view without checking the reply code. On failure nothing is
        // shown.
        RequestCenter.getVoucherList(pid, gameid, new DisposeDataListener<VoucherResult>() {
            @Override
            public void onSuccess(VoucherResult result) {
                mView.showVoucher(result.getData());
            }

            @Override
            public void onFailure(Object reasonObj) {

            }
        }, VoucherResult.class);
    }

    @Override
    public void getBanlance() {
        // When the user is not logged in, no request is made and the view is never updated.
        if (AppParamsUtils.isLogin())
            RequestCenter.getBanlance(new DisposeDataListener<BaseResult>() {
                @SuppressWarnings("ConstantConditions")
                @Override
                public void onSuccess(BaseResult result) {
                    // Only code 0 changes anything. The new balance is written into the cached
                    // UserDataBean, and the bean's toString() is stored under the "user"
                    // preference key before the view is told. This way the stored copy holds the
                    // same balance the view shows.
                    if (result.getCode() == 0) {
                        UserDataBean userData = AppParamsUtils.getUserData();
                        if (userData != null) {
                            userData.setBalance(result.getData());
                            SpUtils.putString(AppParamsUtils.getApplication(), "user", userData.toString());
                        }
                        mView.showBanlance(result.getData());
                    }
                }

                @Override
                public void onFailure(Object reasonObj) {

                }
            }, BaseResult.class);
    }

    @Override
    public void zfbPay(GamePayMessage payMessage) {
        // The checks run in order and stop at the first empty field, so only one message appears
        // per attempt. For example, an empty pid together with an empty amount reports only the
        // pid message.
        if (TextUtils.isEmpty(payMessage.getPid())) {
            mView.showInfo("平台id不能为空");
        } else if (TextUtils.isEmpty(payMessage.getAccount())) {
            mView.showInfo("请输入正确的账号");
        } else if (TextUtils.isEmpty(payMessage.getAmount())) {
            mView.showInfo("请输入正确的金额");
        } else if (TextUtils.isEmpty(payMessage.getGameid())) {
            mView.showInfo("请选择游戏");
        } else if (Constant.ALIPAY_TYPE == 1) {
            // This request passes an empty string just before the voucher code, as ptbPay and the
            // first WeChat route do. The second WeChat route passes "1" in that place.
            RequestCenter.aliPay(payMessage.getPid(),
                    payMessage.getPackageAccount(), payMessage.getAmount(), payMessage.getGameid(), payMessage.getPackageChannel(),
                    payMessage.getPackageChannelName(), payMessage.getGamename(), payMessage.getPassword(), payMessage.getServer(),
                    payMessage.getRolename(), payMessage.getUserremark(), payMessage.getAccount(),
                    payMessage.getQq(), payMessage.getGoodsNumber() + "", payMessage.getGoodsid(), "", payMessage.getVoucherCode(),
                    new DisposeDataListener<PayBaseResult>() {
                        @Override
                        public void onSuccess(PayBaseResult result) {
                            if (result.getCode() == 0) {
                                mView.toaliPay(result);
                            } else {
                                mView.showInfo(result.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            if (mView != null) {
                                mView.showInfo("网络异常");
                            }
                        }
                    }, PayBaseResult.class);
        } else {
            // Game type "1" picks getZfbPayUrl, which sends the package account and channel
            // fields. Any other type picks getZfbGoodsPayUrl, which adds qq, goods number and
            // goods id and leaves both channel fields blank.
            String payUrl = payMessage.getGameType().equals("1") ? getZfbPayUrl(payMessage) : getZfbGoodsPayUrl(payMessage);
            if (TextUtils.isEmpty(payUrl)) {
                mView.showInfo("支付失败");
            } else {
                mView.toWebPay(payUrl);
            }
        }

    }

    /**
     * Builds the Alipay web order URL. Only the eight map entries go into the sign input; every
     * other field travels in the query string without being part of it.
     */
    private String getZfbPayUrl(GamePayMessage payMessage) {
        String url;

        try {
            // Seconds since the epoch, so 12345678 ms becomes "12345". This one string is used
            // both in the signed map and in the URL's timestamp parameter, so the signed value and
            // the sent value match.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // TreeMap keeps its keys in String order. Whatever the insertion order, convert sees
            // amount, appuserid, cid, os, pfgameid, phone, pid, timestamp.
            TreeMap<String, String> map = new TreeMap<>();
            // Concatenating with "" turns the cid into text whatever its type.
            map.put("cid", "" + AppParamsUtils.getCid());
            map.put("phone", AppParamsUtils.getPhone());
            map.put("appuserid", AppParamsUtils.getAppUserid());
            map.put("amount", payMessage.getAmount());
            map.put("pid", payMessage.getPid());
            map.put("pfgameid", payMessage.getGameid());
            map.put("timestamp", timestamp);
            map.put("os", "1");
            String string = Esswww.convert(map);


            // 生成sign
            String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), string); // JNI 调用
            // If the cached user is null, this line throws and the catch below returns "". The
            // appuserid in the URL comes from this id, not from getAppUserid() as in the map.
            String ssoid = AppParamsUtils.getUserData().getId();
            //下单
            url = "https://pay.example/index/recharge/rechargeali"
                    + "?pid=" + encodeParam(payMessage.getPid())
                    + "&" + "cid=" + encodeParam(AppParamsUtils.getCid())
                    + "&os=1" + "&" + "appuserid=" + encodeParam(ssoid)
                    + "&account=" + encodeParam(payMessage.getPackageAccount()) + "&" + "amount=" + encodeParam(payMessage.getAmount())
                    + "&pfgameid=" + encodeParam(payMessage.getGameid())
                    + "&channel=" + encodeParam(payMessage.getPackageChannel())
                    + "&channelName=" + encodeParam(payMessage.getPackageChannelName())
                    + "&pfgamename=" + encodeParam(payMessage.getGamename())
                    + "&password=" + encodeParam(payMessage.getPassword())
                    + "&server=" + encodeParam(payMessage.getServer())
                    + "&rolename=" + encodeParam(payMessage.getRolename())
                    + "&userremark=" + encodeParam(payMessage.getUserremark())
                    + "&inputaccount=" + encodeParam(payMessage.getAccount())
                    + "&wap=1"
                    + "&voucher_code=" + encodeParam(payMessage.getVoucherCode())
                    + "&timestamp=" + timestamp + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
            // Callers get "" rather than null, and zfbPay then shows a failure message.
            url = "";
        }

        return url;
    }

    /**
     * Uses the same signing steps and the same endpoint as getZfbPayUrl. The query differs:
     * account comes from getAccount, channel and channelName are sent empty, and qq, goodsnumber
     * and goodsid are added.
     */
    private String getZfbGoodsPayUrl(GamePayMessage payMessage) {
        String url;

        try {
            // Computed once so the map and the URL carry the same seconds value.
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            TreeMap<String, String> map = new TreeMap<>();
            map.put("cid", "" + AppParamsUtils.getCid());
            map.put("phone", AppParamsUtils.getPhone());
            map.put("appuserid", AppParamsUtils.getAppUserid());
            map.put("amount", payMessage.getAmount());
            map.put("pid", payMessage.getPid());
            map.put("pfgameid", payMessage.getGameid());
            map.put("timestamp", timestamp);
            map.put("os", "1");
            String string = Esswww.convert(map);


            // 生成sign
            String sign = Esswww.stringFromJNI(AppParamsUtils.getApplication(), string); // JNI 调用
            String ssoid = AppParamsUtils.getUserData().getId();
            //下单
            url = "https://pay.example/index/recharge/rechargeali"
                    + "?pid=" + encodeParam(payMessage.getPid())
                    + "&" + "cid=" + encodeParam(AppParamsUtils.getCid())
                    + "&os=1" + "&" + "appuserid=" + encodeParam(ssoid)
                    + "&account=" + encodeParam(payMessage.getAccount()) + "&" + "amount=" + encodeParam(payMessage.getAmount())
                    + "&pfgameid=" + encodeParam(payMessage.getGameid())
                    + "&channel="
                    + "&channelName="
                    + "&pfgamename=" + encodeParam(payMessage.getGamename())
                    + "&password=" + encodeParam(payMessage.getPassword())
                    + "&server=" + encodeParam(payMessage.getServer())
                    + "&rolename=" + encodeParam(payMessage.getRolename())
                    + "&userremark=" + encodeParam(payMessage.getUserremark())
                    + "&inputaccount=" + encodeParam(payMessage.getAccount())
                    + "&qq=" + encodeParam(payMessage.getQq())
                    + "&goodsnumber=" + encodeParam(payMessage.getGoodsNumber())
                    + "&goodsid=" + encodeParam(payMessage.getGoodsid())
                    + "&wap=1"
                    + "&voucher_code=" + encodeParam(payMessage.getVoucherCode())
                    + "&timestamp=" + timestamp + "&sign=" + sign;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null cached user or a failed encoding, leaves the URL
            // empty. zfbPay then reports a payment failure.
            url = "";
        }

        return url;
    }

    /**
     * String.valueOf turns null into the text "null", which is then encoded and sent. URLEncoder
     * uses form encoding, so "a b&c" becomes "a+b%26c". Its checked UnsupportedEncodingException
     * is why both URL builders wrap their work in try.
     */
    private static String encodeParam(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    public void ptbPay(GamePayMessage payMessage, String paypassword) {
        // Checks more than zfbPay does: the game name, the separate pay password and, for any game
        // type other than "1", a goods id. As before, only the first failing check is reported.
        if (TextUtils.isEmpty(payMessage.getPid())) {
            mView.showInfo("平台id不能为空");
        } else if (TextUtils.isEmpty(payMessage.getAccount())) {
            mView.showInfo("请输入正确的账号");
        } else if (TextUtils.isEmpty(payMessage.getAmount())) {
            mView.showInfo("请输入正确的金额");
        } else if (TextUtils.isEmpty(payMessage.getGameid())) {
            mView.showInfo("请选择游戏");
        } else if (TextUtils.isEmpty(payMessage.getGamename())) {
            mView.showInfo("请选择游戏");
        } else if (TextUtils.isEmpty(paypassword)) {
            mView.showInfo("请输入安全密码");
        } else if (!payMessage.getGameType().equals("1") && TextUtils.isEmpty(payMessage.getGoodsid())) {
            mView.showInfo("商品id异常");
        } else {
            // paypassword goes right after the game account password. Because of that extra
            // argument, the empty string sits one place later than in the Alipay and WeChat calls,
            // still just before the voucher code.
            RequestCenter.ptbPay(payMessage.getPid(),
                    payMessage.getPackageAccount(), payMessage.getAmount(), payMessage.getGameid(), payMessage.getPackageChannel(),
                    payMessage.getPackageChannelName(), payMessage.getGamename(), payMessage.getPassword(), paypassword, payMessage.getServer(),
                    payMessage.getRolename(), payMessage.getUserremark(), payMessage.getAccount(), payMessage.getQq(),
                    payMessage.getGoodsNumber() + "", payMessage.getGoodsid(), "", payMessage.getVoucherCode(), new DisposeDataListener<PayBaseResult>() {
                        @Override
                        public void onSuccess(PayBaseResult result) {
                            // On code 0 the reply data is shown as a message and the order detail
                            // opens by orderid. getBanlance then refreshes both the stored and the
                            // shown balance, but only if the user is still logged in.
                            if (mView != null) {
                                if (result.getCode() == 0) {
                                    mView.showInfo(result.getData());
                                    mView.toDetail(result.getOrderid());
                                    getBanlance();
                                } else {
                                    mView.showInfo(result.getMsg());
                                }
                            }

                        }

                        @Override
                        public void onFailure(Object reasonObj) {
                            if (mView != null)
                                mView.showInfo("支付失败");
                        }
                    }, PayBaseResult.class);
        }
    }

    @Override
    public void wechatPay(GamePayMessage payMessage) {
        // Checks the same fields as ptbPay, minus the pay password, but checks amount, game and
        // game name before the account. An empty account therefore shows a different message from
        // the other routes.
        if (TextUtils.isEmpty(payMessage.getPid())) {
            mView.showInfo("平台id不能为空");
        } else if (TextUtils.isEmpty(payMessage.getAmount())) {
            mView.showInfo("请输入正确的金额");
        } else if (TextUtils.isEmpty(payMessage.getGameid())) {
            mView.showInfo("请选择游戏");
        } else if (TextUtils.isEmpty(payMessage.getGamename())) {
            mView.showInfo("请选择游戏");
        } else if (TextUtils.isEmpty(payMessage.getAccount())) {
            mView.showInfo("请输入账号");
        } else if (!payMessage.getGameType().equals("1") && TextUtils.isEmpty(payMessage.getGoodsid())) {
            mView.showInfo("商品id异常");
        } else {
            // When WECHAT_TYPE is 1, the reply is parsed as a WechatResult whose data goes to
            // toWxPay. Any other value passes "1" before the voucher code and parses a BaseResult,
            // whose data the view opens as a web payment.
            if (Constant.WECHAT_TYPE == 1) {
                RequestCenter.wechatPay(payMessage.getPid(), payMessage.getPackageAccount(),
                        payMessage.getAmount(), payMessage.getGameid(),
                        payMessage.getPackageChannel(), payMessage.getPackageChannelName(),
                        payMessage.getGamename(), payMessage.getPassword(),
                        payMessage.getServer(), payMessage.getRolename(),
                        payMessage.getUserremark(), payMessage.getAccount(),
                        payMessage.getQq(), payMessage.getGoodsNumber() + "",
                        payMessage.getGoodsid(), "", payMessage.getVoucherCode(), new DisposeDataListener<WechatResult>() {
                            @Override
                            public void onSuccess(WechatResult wechatResult) {
                                // Server rejections on both WeChat routes go to showError, while
                                // the other routes use showInfo.
                                if (wechatResult.getCode() == 0) {
                                    mView.toWxPay(wechatResult.getData());
                                } else {
                                    mView.showError(wechatResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                if (mView != null)
                                    mView.showInfo("网络异常");
                            }
                        }, WechatResult.class);
            } else {
                RequestCenter.wechatPay(payMessage.getPid(), payMessage.getPackageAccount(),
                        payMessage.getAmount(), payMessage.getGameid(),
                        payMessage.getPackageChannel(), payMessage.getPackageChannelName(),
                        payMessage.getGamename(), payMessage.getPassword(),
                        payMessage.getServer(), payMessage.getRolename(),
                        payMessage.getUserremark(), payMessage.getAccount(),
                        payMessage.getQq(), payMessage.getGoodsNumber() + "",
                        payMessage.getGoodsid(), "1", payMessage.getVoucherCode(), new DisposeDataListener<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult wechatResult) {
                                // Code 0 without data is treated like a rejection, so toWebPay is
                                // never called with null.
                                if (wechatResult.getCode() == 0 && wechatResult.getData() != null) {
                                    mView.toWebPay(wechatResult.getData());
                                } else {
                                    mView.showError(wechatResult.getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Object reasonObj) {
                                if (mView != null)
                                    mView.showInfo("网络异常");
                            }
                        }, BaseResult.class);
            }
        }
    }
}
