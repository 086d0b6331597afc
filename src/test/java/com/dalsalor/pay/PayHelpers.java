package com.dalsalor.pay;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.utils.AppParamsUtils;
import com.google.gson.Gson;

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

    /** Taps the view and lets the tap's work run (ButterKnife takes one tap per pass of the looper). */
    public static void tap(View view) throws InterruptedException {
        view.performClick();
        settle();
    }
}
