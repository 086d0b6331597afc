package com.dalsalor.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.charge.goods.GoodsChargeActivity;
import com.dalsalor.pay.charge.submit.SubmitActivity;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import standin.server.BackendServer;

/** What the pay screens' tests share: the stand-in server, a fresh logged-in user, waiting for the server. */
public final class PayHelpers {
    private static int users;

    private PayHelpers() {
    }

    public static BackendServer server() throws Exception {
        return BackendServer.shared();
    }

    /** A new user of the stand-in server with these fields set (balance, paypwd, ...), logged in; its id. */
    public static String login(Object... kv) throws Exception {
        Map<String, Object> user = server().accounts.addUser("139" + (10000000 + ++users), "123456");
        user.putAll(BackendServer.obj(kv));
        Object payPassword = user.remove("paypassword");
        if (payPassword != null) server().accounts.payPasswords.put((String) user.get("id"), (String) payPassword);
        AppParamsUtils.setUserData(new Gson().fromJson(new Gson().toJson(user), UserDataBean.class));
        return (String) user.get("id");
    }

    /** Runs the main looper until the app's requests have all been answered and handled. */
    public static void settle() throws InterruptedException {
        Dispatcher http = CommonOkHttpClient.getOkHttpClient().dispatcher();
        for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = http.runningCallsCount() + http.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(quiet == 0 ? 10 : 2);
        }
    }

    /** Lets the screen's delayed work of the next ms run, then settles. */
    public static void later(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The newest window of the app on top of the screens (a popup's content). */
    public static View popup() {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class))).getViews();
        return views.get(views.size() - 1);
    }

    /** Clicks row i of the list. */
    public static void clickRow(RecyclerView list, int i) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(i);
        assertNotNull(row);
        row.performClick();
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (work done on another thread), at most 5 s. */
    public static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        settle();
    }

    /** WeChat installed and the phone state readable, as the WeChat payment (Heepay) needs. */
    public static void weChatInstalled() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    }

    /** The Heepay screen the activity opened answers it, as the plugin does. */
    public static void heepayAnswers(Activity payer) {
        Intent heepay = shadowOf(payer).getNextStartedActivityForResult().intent;
        Activity plugin = org.robolectric.Robolectric.buildActivity(com.heepay.plugin.api.HeepayPayActivity.class, heepay).setup().get();
        shadowOf(payer).receiveResult(heepay, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
    }

    /** The newest order of this user on the stand-in server. */
    public static Map<String, Object> lastOrder(String uid) throws Exception {
        Map<String, Object> last = null;
        for (Map<String, Object> o : server().pay.orders.values()) {
            if (uid.equals(o.get("appuserid")) && (last == null || ((String) o.get("orderid")).compareTo((String) last.get("orderid")) > 0)) {
                last = o;
            }
        }
        return last;
    }

    /** The order a pay form hands to payment: 100 for the user's account tt_(appuserid) of 仙侠世界 on platform 14 at 8.5折, with kv changed. */
    public static Bundle order(String... kv) {
        String account = "tt_" + AppParamsUtils.getAppUserid();
        String[] order = {"channel", "tt01", "platformid", "14", "pfgamename", "仙侠世界", "pfgameid", "3001", "channelName", "TT官方",
                "account", account, "inputaccount", account, "password", "", "server", "一区", "qq", "10001", "userremark", "",
                "rolename", "剑客", "goodsid", "", "goodsnumber", "0", "amount", "100", "chargetips", "首充", "payamount", "85.00"};
        Bundle b = new Bundle();
        for (String[] pairs : new String[][]{order, kv}) {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                b.putString(pairs[i], pairs[i + 1]);
            }
        }
        b.putInt("score", 500);
        return b;
    }

    /** Pays the order from the payment screen with the balance, the pay password 888888 (the user has them); the screen it opens next. */
    public static Intent payByBalance(Bundle order) throws Exception {
        Activity submit = Robolectric.buildActivity(SubmitActivity.class, new Intent().putExtra("payparams", order)).setup().get();
        settle();
        tap(submit.findViewById(R.id.rl_yue));
        tap(submit.findViewById(R.id.btn_pay));
        ((EditText) popup().findViewById(R.id.btn_input_pwd)).setText("888888");
        tap(popup().findViewById(R.id.btn_ensure));
        return started(submit);
    }

    /** The goods screen as the recent recharges open it for the goods 5002. */
    public static Intent goods() {
        return new Intent().putExtra("pid", "100").putExtra("goodsId", "5002").putExtra("gameName", "仙侠世界").putExtra("platformName", "商城")
                .putExtra("stock", "5").putExtra("goodsmoney", "6").putExtra("server", "一区").putExtra("exchange_money", 1).putExtra("exchange_ratio", 10)
                .putExtra("exchange_unit", "元宝").putExtra("account", "").putExtra("qq", "10001").putExtra("rolename", "剑客").putExtra("goodsname", "极品装备礼包");
    }

    /** Buys one of the goods 5002 on its screen with the balance, the pay password 888888; the screen it opens next. */
    public static Intent buyGoodsByBalance() throws Exception {
        Activity goods = Robolectric.buildActivity(GoodsChargeActivity.class, goods()).setup().get();
        settle();
        ((EditText) goods.findViewById(R.id.et_goods_remark)).setText("尽快");
        tap(goods.findViewById(R.id.rl_ptb));
        ((EditText) goods.findViewById(R.id.et_secret_password)).setText("888888");
        tap(goods.findViewById(R.id.btn_pay));
        return started(goods);
    }

    /** The page the server answers a web payment page's address with (the app's client takes it to the stand-in). */
    public static String webPage(String url) throws Exception {
        try (okhttp3.Response r = CommonOkHttpClient.getOkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return r.body().string();
        }
    }

    /** Taps the view and lets the tap's work run (ButterKnife takes one tap per pass of the looper). */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }
}
