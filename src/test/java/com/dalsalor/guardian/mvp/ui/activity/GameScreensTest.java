package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.db.AbstractDatabaseManager;
import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Constant;
import com.dalsalor.guardian.R;
import com.dalsalor.pay.PayActivity;
import com.dalsalor.pay.PayHelpers;
import com.dalsalor.pay.check.CheckGameActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.AccountRoutes;
import standin.server.BackendServer;

/**
 * What the game, order and download screens' tests share, as AppCoreTest does it: the stand-in
 * server, Retrofit requests run in line (their answers come on the main looper), a wait for the
 * app's OkHttp requests, the screens opened (destroyed after each test, so they leave the event bus).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameScreensTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void runRequestsInLine() throws Exception {
        server = BackendServer.shared();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // the constant keeps the first test's storage; each test has its own
        Constant.DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download";
    }

    @After
    public void reset() {
        // what a click posted (ButterKnife's taps are off until it runs) runs before the screens go
        idle();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
        AbstractDatabaseManager.closeDbConnections();
    }

    /** Logs the stand-in's test user in, as the login keeps it. */
    protected UserDataBean login() {
        Gson gson = new Gson();
        UserDataBean user = gson.fromJson(gson.toJson(server.accounts.users.get(AccountRoutes.TEST_PHONE)), UserDataBean.class);
        AppParamsUtils.setUserData(user);
        return user;
    }

    /** Logs a new user in (one whose orders and messages are only those the test makes); its id. */
    protected String newUser() {
        Gson gson = new Gson();
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        AppParamsUtils.setUserData(gson.fromJson(gson.toJson(server.accounts.addUser(phone, "123456")), UserDataBean.class));
        return AppParamsUtils.getAppUserid();
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.setClass(app, screen)).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** The discount the pay form shows once the check screen this intent opens takes the account. */
    protected String payFormDiscount(Intent check, String account) throws InterruptedException {
        Activity screen = open(CheckGameActivity.class, check);
        ((EditText) screen.findViewById(R.id.ed_game_account)).setText(account);
        screen.findViewById(R.id.btn_next_pay).performClick();
        PayHelpers.settle();
        Activity pay = open(PayActivity.class, shadowOf(screen).getNextStartedActivity());
        PayHelpers.later(600);
        TextView discount = pay.findViewById(R.id.tv_check_discount);
        PayHelpers.until(() -> discount.length() > 0); // asked on an io thread
        return discount.getText().toString();
    }

    /** Runs what is due on the main looper, layout frames included. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** As a user waiting out the screen's throttle of repeated taps (its lastClickTime, on the wall clock). */
    protected static void waitOutThrottle(Activity screen) {
        ReflectionHelpers.setField(screen, "lastClickTime", 0L);
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds (work of other threads reports there). */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10); !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        idle();
    }

    /** Clicks, waits for the app's OkHttp requests to finish, then runs the main looper. */
    protected static void clickAndAwaitRequest(View view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        CommonOkHttpClient.getOkHttpClient().dispatcher().setIdleCallback(done::countDown);
        view.performClick();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    /** The text views under root whose text is this, first first. */
    protected static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
