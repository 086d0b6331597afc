package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.utils.AppParamsUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.BackendServer;
import standin.server.WelfareRoutes;

/**
 * The welfare tests' ground, as AppCoreTest waits for the server: the shared stand-in server, the Retrofit
 * requests run in line (their answers come on the main looper), and each test logged in as a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WelfareTestBase {
    private static final AtomicInteger IDS = new AtomicInteger(1000 + new Random().nextInt(40_000_000));
    protected static BackendServer server;
    protected static WelfareRoutes welfare;
    protected static final String TODAY = LocalDate.now().toString();
    protected Map<String, Object> user;
    protected String userId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.shared();
        welfare = server.welfare;
    }

    @Before
    public void logIn() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        user = server.accounts.addUser(newPhone(), "123456");
        userId = (String) user.get("id");
        Gson gson = new Gson();
        AppParamsUtils.setUserData(gson.fromJson(gson.toJson(user), UserDataBean.class));
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    /** A number no other test uses: ids of games and welfares, and phones. */
    protected static int nextId() {
        return IDS.incrementAndGet();
    }

    protected static String newPhone() {
        return String.format("137%08d", nextId());
    }

    protected static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Clicks and waits for the app's OkHttp requests (RequestCenter) to finish, then runs the main looper. */
    protected static void clickAndAwaitRequest(View view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        CommonOkHttpClient.getOkHttpClient().dispatcher().setIdleCallback(done::countDown);
        view.performClick();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The view of the list's row at this adapter position, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The data rows of a list (its adapter may add a header, an empty or a load-more row). */
    protected static int dataRows(RecyclerView list) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) rows++;
        }
        return rows;
    }

    /** Scrolls to the list's end, so its load-more row asks for the next page, and lets the page come in. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        idle();
    }
}
