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
public final class PayTests {
    private static int users;

    private PayTests() {
    }

    public static BackendServer server() throws Exception {
        return BackendServer.shared();
    }

    /** A new user of the stand-in server, logged in; its id. */
    public static String login() throws Exception {
        Map<String, Object> user = server().accounts.addUser("139" + (10000000 + ++users), "123456");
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
}
