/*
 * Robolectric tests of the app's start flow against the shared BackendServer: which screen the
 * launcher opens, login, the first-launch guide, and the home screen's notice and quick-recharge
 * button. Before each test, RxJava's io scheduler is replaced with trampoline, and it is reset
 * after. idle() runs the main looper to deliver answers. started() returns the next intent an
 * activity started, or null if there is none. The "first_open" preference decides whether the
 * launcher sends the user to the guide or stays on the home screen.
 */
package com.dalsalor.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;
import com.dalsalor.guardian.mvp.ui.activity.NoticeActivity;
import com.dalsalor.guardian.mvp.ui.activity.WelcomeActivity;
import com.dalsalor.pay.PayHelpers;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.AccountRoutes;
import standin.server.BackendServer;

/** The start, the login, the first-launch guide and the home services, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {
    private static BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.shared();
    }

    /** The Retrofit requests run at once on the calling thread; their answers come on the main looper. */
    @Before
    public void runRequestsInLine() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Restores the default schedulers, so the trampoline replacement does not outlive the
        // test.
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theLauncherShowsTheGuideOnFirstOpenAndTheHomeAfter() throws Exception {
        // The launcher is found through the manifest's launch intent and loaded by name, so the
        // test does not depend on the class of the launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        // Without "first_open", the launcher starts WelcomeActivity and finishes itself.
        assertEquals(WelcomeActivity.class.getName(), started(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Once "first_open" is true, the launcher starts nothing and stays open; idle() lets its
        // answers arrive before the version text is read.
        SpUtils.putBoolean(app, "first_open", true);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        assertNull(started(home));
        assertFalse(home.isFinishing());
        assertEquals("最新版本：1.0.1", ((TextView) home.findViewById(R.id.tv_home_version)).getText().toString());
    }

    @Test
    public void loginKeepsTheUserOrShowsTheServersMessage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_password);

        // Password only: the test expects a toast and no login.
        password.setText(AccountRoutes.TEST_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // Right phone and wrong password: the server's message is shown as a toast, nobody is
        // logged in, and the screen stays open.
        phone.setText(AccountRoutes.TEST_PHONE);
        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(GuardianApplication.isLoggedIn());
        assertFalse(login.isFinishing());

        // Right password: the screen finishes and the stored user matches the server's account
        // record, including its id.
        password.setText(AccountRoutes.TEST_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertEquals(AccountRoutes.TEST_PHONE, GuardianApplication.getUserData().getPhone());
        assertEquals(server.accounts.users.get(AccountRoutes.TEST_PHONE).get("id"), GuardianApplication.getUserData().getId());
    }

    @Test
    public void theGuideStartsOnTheLastPageIntoTheHome() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        View start = guide.findViewById(R.id.guide_ib_start);
        // Three pages; the start button shows only on the last one, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(start.isShown());
        pager.setCurrentItem(1);
        assertFalse(start.isShown());
        pager.setCurrentItem(2);
        assertTrue(start.isShown());

        start.performClick();
        // The start button opens MainActivity; the guide is paused, as it would be on leaving it.
        assertEquals(MainActivity.class.getName(), started(guide).getComponent().getClassName());
        controller.pause();
        // the home the guide opened stays the home
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(started(home));
    }

    @Test
    public void theHomeShowsTheNewestNoticeAndQuickRechargeOpensThePayScreenThePresenterPicks() throws Exception {
        SpUtils.putBoolean(app, "first_open", true);
        // The notice is added on the server before the home screen opens, so the first load shows
        // its title.
        server.home.addNotice("新区开服", "<p>新区<b>今日</b>开服</p>");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        TextView notice = home.findViewById(R.id.tv_home_notice);
        assertEquals("新区开服", notice.getText().toString());
        notice.performClick();
        Intent open = started(home);
        assertEquals(NoticeActivity.class.getName(), open.getComponent().getClassName());
        // The notice's HTML body is passed to NoticeActivity unchanged, in the "content" extra.
        assertEquals("<p>新区<b>今日</b>开服</p>", open.getStringExtra("content"));

        // paid last on a platform whose accounts are checked: the check page
        String uid = PayHelpers.login("balance", "1000.00", "paypwd", "1", "paypassword", "888888");
        PayHelpers.payByBalance(PayHelpers.order("platformid", "8", "account", "jy_" + uid, "inputaccount", "jy_" + uid, "channel", "jy01"));
        clickAndAwaitRequest(home, R.id.btn_home_recharge);
        Intent pay = started(home);
        // For that platform, the recharge opens the check screen with game id 3001, platform 8 and
        // the account that was paid.
        assertEquals("com.dalsalor.pay.check.CheckGameActivity", pay.getComponent().getClassName());
        assertEquals("3001", pay.getStringExtra("gameId"));
        assertEquals("8", pay.getStringExtra("platformId"));
        assertEquals("jy_" + uid, pay.getStringExtra("input_account"));

        // paid last on a discount platform: the plain pay page
        PayHelpers.payByBalance(PayHelpers.order());
        clickAndAwaitRequest(home, R.id.btn_home_recharge);
        assertEquals("com.dalsalor.pay.PayActivity", started(home).getComponent().getClassName());
    }

    /** Clicks, waits for the app's OkHttp requests to finish, then runs the main looper. */
    private static void clickAndAwaitRequest(Activity activity, int id) throws InterruptedException {
        // setIdleCallback replaces any earlier callback, so each click waits on its own latch.
        CountDownLatch done = new CountDownLatch(1);
        CommonOkHttpClient.getOkHttpClient().dispatcher().setIdleCallback(done::countDown);
        activity.findViewById(id).performClick();
        // The assertion fails the test if the requests have not finished within ten seconds;
        // idle() then delivers the answers, which start the next screen.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }
}
