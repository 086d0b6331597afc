/*
 * Wraps each backend call as a short method that builds the query and sends it through
 * CommonOkHttpClient. A DisposeDataHandle then parses the answer into the caller's class and posts
 * it to the listener. Most methods use the varargs get, which puts BASE_URL before a fixed path
 * and merges the common parameters with the method's own name and value pairs. The points-shop
 * methods pass their caller's url and params straight through. setPaypwd and getGameAccount build
 * their own request, and the three pay methods share order.
 */
package com.dalsalor.common.okhttp;

import com.dalsalor.common.okhttp.listener.DisposeDataHandle;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.CommonRequest;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;

import java.util.TreeMap;

/**
 * The app's OkHttp requests; each hands the answer, parsed into clazz, to the listener on the main
 * thread. The points-shop screens give the url and parameters. The other methods send theirs, with
 * cid, os, appuserid and versionCode, under {@link #BASE_URL} to the path of their CommonService twin
 * (same parameters), or, where there is none, to a path named after the method.
 */
public class RequestCenter {
    /** The app's base address, the same one its Retrofit uses. */
    public static final String BASE_URL = "https://app.example/";

    /**
     * Every method ends here or in CommonOkHttpClient.get, so the request is enqueued
     * asynchronously and the method returns at once; the listener hears back later on the main
     * thread.
     */
    private static <T> void get(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        CommonOkHttpClient.get(CommonRequest.createGetRequest(url, params), new DisposeDataHandle(listener, clazz));
    }

    /** GET of BASE_URL + path with the common parameters and the given names and values. */
    private static <T> void get(String path, DisposeDataListener<T> listener, Class<T> clazz, String... kv) {
        get(BASE_URL + path, params(kv), listener, clazz);
    }

    /**
     * kv holds alternating names and values. The four common parameters are put first, so a pair
     * that repeats one of their names is put after them.
     */
    private static RequestParams params(String... kv) {
        RequestParams params = new RequestParams();
        params.put("cid", AppParamsUtils.getCid() + "");
        params.put("os", "1");
        params.put("appuserid", AppParamsUtils.getAppUserid());
        params.put("versionCode", AppParamsUtils.getVersionCode() + "");
        // Stepping by two, and stopping when no value follows, drops a trailing unpaired name.
        // With kv of length 3, i=0 puts kv[0] with value kv[1], then i=2 fails 3 < 3 and kv[2] is
        // ignored.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        return params;
    }

    // ---- the integration screens: url and parameters given (their CommonService twins are GETs)

    public static <T> void getRecommendGoods(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        get(url, params, listener, clazz);
    }

    /**
     * Like getRecommendGoods, the caller owns the full url and every parameter and nothing common
     * is added here, so cid, appuserid and the like must already be in params.
     */
    public static <T> void getExchangeGoodsInfo(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        get(url, params, listener, clazz);
    }

    public static <T> void ExchangeGoodsAdd(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        get(url, params, listener, clazz);
    }

    public static <T> void getUserScore(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        get(url, params, listener, clazz);
    }

    public static <T> void getMyScoreList(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        get(url, params, listener, clazz);
    }

    public static <T> void getGradeTaskList(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        get(url, params, listener, clazz);
    }

    public static <T> void userSignIn(String url, RequestParams params, DisposeDataListener<T> listener, Class<T> clazz) {
        get(url, params, listener, clazz);
    }

    /** Sets the user's pay password (a form POST, as its twin setUserPaypwd). */
    public static <T> void setPaypwd(String paypwd, DisposeDataListener<T> listener, Class<T> clazz) {
        // Calls CommonOkHttpClient.get directly because the local get helpers only build GETs. The
        // common parameters and paypwd still come from params.
        CommonOkHttpClient.get(CommonRequest.createPostRequest(BASE_URL + "index/user/setUserPaypwd", params("paypwd", paypwd)),
                new DisposeDataHandle(listener, clazz));
    }

    // ---- the app's screens

    /** The caller signs appuserid, cid, os, phone, timestamp and type. */
    public static <T> void shareAddScore(String sign, String timestamp, String type, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/integralmall/shareScoreAdd", listener, clazz, "phone", AppParamsUtils.getPhone(), "type", type,
                "timestamp", timestamp, "sign", sign);
    }

    /**
     * Sends only id beyond the common four, so id "7" adds just id=7 to cid, os, appuserid and
     * versionCode.
     */
    public static <T> void deleteRebate(String id, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/user/deleteRebate", listener, clazz, "id", id);
    }

    // ---- the pay screens

    public static <T> void checkToken(DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/user/checkToken", listener, clazz, "token", AppParamsUtils.getToken());
    }

    /**
     * Sends the common parameters only, to the getAppInfo path rather than one named after the
     * method.
     */
    public static <T> void getUserService(DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/getAppInfo", listener, clazz);
    }

    public static <T> void getPlatform(DisposeDataListener<T> listener, Class<T> clazz) {
        get("Index/index/getplatform", listener, clazz);
    }

    /**
     * Sends gameid to the recharge path, whereas getPlatform sends no extra pair.
     */
    public static <T> void getPlatform1(String gameid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/recharge/getPlatform1", listener, clazz, "gameid", gameid);
    }

    /**
     * Reads from getAppBalance with the common parameters only.
     */
    public static <T> void getBanlance(DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/user/getAppBalance", listener, clazz);
    }

    /**
     * Uses the latelyPayGame path with the common parameters only, unlike getRecentGamesForPay,
     * which adds page, type and imei.
     */
    public static <T> void getRecentGames(DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/latelyPayGame", listener, clazz);
    }

    /**
     * imei comes from the caller here, not from AppParamsUtils as in toSubpackage.
     */
    public static <T> void getRecentGamesForPay(String page, String type, String imei, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/recharge/getRecentGamesForPay", listener, clazz, "page", page, "type", type, "imei", imei);
    }

    /**
     * The search text goes as gamename to gamenameDropListtwo, and page is the caller's page
     * string.
     */
    public static <T> void getSearchGames(String gamename, String page, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/gamenameDropListtwo", listener, clazz, "gamename", gamename, "page", page);
    }

    public static <T> void getSearchGamesForPay(String gamename, String page, String imei, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/recharge/getSearchGamesForPay", listener, clazz, "gamename", gamename, "page", page, "imei", imei);
    }

    /**
     * Sends goodsid, not a game id, to checkGoodsIslogin under the capitalised Index/Index prefix.
     */
    public static <T> void checkGameIsLogin(String goodsid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("Index/Index/checkGoodsIslogin", listener, clazz, "goodsid", goodsid);
    }

    public static <T> void gameIsCheck(String pid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/recharge/gameIsCheck", listener, clazz, "pid", pid);
    }

    /**
     * Sends gameid then pid to checkGamePayType, in the order of the arguments.
     */
    public static <T> void getGameCanPay(String gameid, String pid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/checkGamePayType", listener, clazz, "gameid", gameid, "pid", pid);
    }

    public static <T> void getQuestionList(String type, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/getQuestionList", listener, clazz, "type", type);
    }

    public static <T> void orderDetail(String orderid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/user/orderDetail", listener, clazz, "orderid", orderid);
    }

    /**
     * Four extra pairs go to playAccountdiscount: pid, gameid, playaccount and channel as given.
     */
    public static <T> void getDiscount(String pid, String gameid, String playaccount, String channel, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/recharge/playAccountdiscount", listener, clazz, "pid", pid, "gameid", gameid, "playaccount", playaccount, "channel", channel);
    }

    /** The points a payment earns. */
    public static <T> void getPayIntergration(String pid, String gameid, String amount, String goodsid, String gamename, String account,
                                              String channel, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/recharge/getPayIntergration", listener, clazz, "pid", pid, "gameid", gameid, "amount", amount, "goodsid", goodsid,
                "gamename", gamename, "account", account, "channel", channel);
    }

    /**
     * Sends pid and gameid, whereas getExchargeVoucherList takes none and uses the points-mall
     * path.
     */
    public static <T> void getVoucherList(String pid, String gameid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/recharge/getVoucherList", listener, clazz, "pid", pid, "gameid", gameid);
    }

    public static <T> void getExchargeVoucherList(DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/integralmall/getExchargeVoucherList", listener, clazz);
    }

    /**
     * The account argument is sent under the name playAccount, to checkUser.
     */
    public static <T> void getUserAccount(String account, String pid, String gameid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/recharge/checkUser", listener, clazz, "playAccount", account, "pid", pid, "gameid", gameid);
    }

    /**
     * Sends pid and gameid with no account, to checkGetAcccount.
     */
    public static <T> void getPayAccount(String pid, String gameid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/user/checkGetAcccount", listener, clazz, "pid", pid, "gameid", gameid);
    }

    /**
     * Here the game id is sent as pfgameid, not gameid.
     */
    public static <T> void getPlayGameAccount(String pid, String pfgameid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/user/getPayGameaccount", listener, clazz, "pid", pid, "pfgameid", pfgameid);
    }

    /** Signed, as its twin: over appuserid, cid, gaid, os, pfgameid, phone and timestamp. */
    public static <T> void getGameAccount(String gaid, String pfgameid, DisposeDataListener<T> listener, Class<T> clazz) {
        // The timestamp is in Unix seconds, milliseconds divided by 1000, so 1234567890123 ms
        // gives "1234567890".
        RequestParams params = params("gaid", gaid, "pfgameid", pfgameid, "phone", AppParamsUtils.getPhone(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Copies the parameters into a TreeMap so the signed text is built in name order. The copy
        // is taken before sign is put, so the signature never covers itself.
        TreeMap<String, String> signed = new TreeMap<>(params.urlParams);
        // versionCode stays on the request but is dropped from the copy, leaving the seven names
        // the method's comment lists.
        signed.remove("versionCode");
        // The sorted copy goes through Esswww.convert and then stringFromJNI, and the result is
        // added to params as sign.
        params.put("sign", Esswww.stringFromJNI(AppParamsUtils.getApplication(), Esswww.convert(signed)));
        get(BASE_URL + "index/user/getGameAccount", params, listener, clazz);
    }

    /**
     * gameid and platformid keep their own names here, unlike the pay orders, which send gameid as
     * pfgameid.
     */
    public static <T> void getH5LoginAccount(String gameid, String platformid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("Index/index/getH5LoginAccount", listener, clazz, "gameid", gameid, "platformid", platformid);
    }

    public static <T> void getGamePlatformList(String gameid, String pid, String type, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/getGamePlatformList", listener, clazz, "gameid", gameid, "pid", pid, "type", type);
    }

    /**
     * appuserid is passed in as well as added by params, so two puts of that name reach
     * RequestParams and its put decides which value is sent.
     */
    public static <T> void checkGameGift(String pfgameid, String pid, String appuserid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/game/checkGameGift", listener, clazz, "pfgameid", pfgameid, "pid", pid, "appuserid", appuserid);
    }

    public static <T> void getClassFyGameid(String pid, String gameid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/getClassGameid", listener, clazz, "pid", pid, "gameid", gameid);
    }

    public static <T> void getDownloadUrl(String pid, String gameid, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/getGameDownload", listener, clazz, "pid", pid, "gameid", gameid);
    }

    /**
     * Adds the device imei from AppParamsUtils as a fourth pair, so the caller never supplies it.
     */
    public static <T> void toSubpackage(String pid, String gameid, String gamename, DisposeDataListener<T> listener, Class<T> clazz) {
        get("index/index/subpackage", listener, clazz, "pid", pid, "gameid", gameid, "gamename", gamename, "imei", AppParamsUtils.getIMEI());
    }

    public static <T> void getSubPackage(String pfgameid, String platformid, String pfgamename, DisposeDataListener<T> listener, Class<T> clazz) {
        // Maps the platform naming onto toSubpackage's: platformid becomes pid, pfgameid becomes
        // gameid and pfgamename becomes gamename. For example, platformid "3" and pfgameid "88"
        // send pid=3 and gameid=88.
        toSubpackage(platformid, pfgameid, pfgamename, listener, clazz);
    }

    /** An Alipay order; wap "1" asks for the web page. */
    public static <T> void aliPay(String pid, String packageAccount, String amount, String gameid, String channel, String channelName,
                                  String gamename, String password, String server, String rolename, String userremark, String account,
                                  String qq, String goodsnumber, String goodsid, String wap, String voucherCode,
                                  DisposeDataListener<T> listener, Class<T> clazz) {
        // Passes null for paypassword. The 17 order fields follow in the fixed sequence that order
        // reads by index.
        order("index/recharge/rechargeali", null, listener, clazz, pid, packageAccount, amount, gameid, channel, channelName, gamename, password,
                server, rolename, userremark, account, qq, goodsnumber, goodsid, wap, voucherCode);
    }

    /** A platform-coin order, paid with the user's pay password. */
    public static <T> void ptbPay(String pid, String packageAccount, String amount, String gameid, String channel, String channelName,
                                  String gamename, String password, String paypassword, String server, String rolename, String userremark,
                                  String account, String qq, String goodsnumber, String goodsid, String wap, String voucherCode,
                                  DisposeDataListener<T> listener, Class<T> clazz) {
        // The only pay method that hands order a paypassword; password, the eighth field, is a
        // separate value sent as password.
        order("index/recharge/rechargeshouyou", paypassword, listener, clazz, pid, packageAccount, amount, gameid, channel, channelName, gamename, password,
                server, rolename, userremark, account, qq, goodsnumber, goodsid, wap, voucherCode);
    }

    /** A WeChat order; wap "1" asks for the web page. */
    public static <T> void wechatPay(String pid, String packageAccount, String amount, String gameid, String channel, String channelName,
                                     String gamename, String password, String server, String rolename, String userremark, String account,
                                     String qq, String goodsnumber, String goodsid, String wap, String voucherCode,
                                     DisposeDataListener<T> listener, Class<T> clazz) {
        // Same call shape as aliPay with a different path. order renames by position: v[1]
        // packageAccount goes as account, v[3] gameid as pfgameid, v[6] gamename as pfgamename and
        // v[11] account as inputaccount.
        order("index/recharge/wechat", null, listener, clazz, pid, packageAccount, amount, gameid, channel, channelName, gamename, password,
                server, rolename, userremark, account, qq, goodsnumber, goodsid, wap, voucherCode);
    }

    /** v: pid, packageAccount, amount, gameid, channel, channelName, gamename, password, server, rolename, userremark,
     * account, qq, goodsnumber, goodsid, wap, voucherCode, sent under the names of the twins' queries. */
    private static <T> void order(String path, String paypassword, DisposeDataListener<T> listener, Class<T> clazz, String... v) {
        get(path, listener, clazz, "pid", v[0], "account", v[1], "amount", v[2], "pfgameid", v[3], "channel", v[4], "channelName", v[5],
                "pfgamename", v[6], "password", v[7], "server", v[8], "rolename", v[9], "userremark", v[10], "inputaccount", v[11],
                "qq", v[12], "goodsnumber", v[13], "goodsid", v[14], "wap", v[15], "voucher_code", v[16], "paypassword", paypassword);
    }
}
