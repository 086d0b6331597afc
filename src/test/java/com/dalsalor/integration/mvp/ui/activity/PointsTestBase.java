/*
 * Shared base for the points screens' tests. Each test gets its own BackendServer on a free port,
 * and its address is published through a system property that is restored afterwards. login()
 * copies the seeded user's server record into the app's user data. open() and click() end in
 * settle(), which pumps the main looper until no OkHttp call is running. row(), text(), next() and
 * popup() read list rows, labels, started intents and the latest popup.
 */
package com.dalsalor.integration.mvp.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.utils.AppParamsUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import okhttp3.Dispatcher;
import standin.server.AccountRoutes;
import standin.server.BackendServer;

/** The points screens' tests: each on a stand-in server of its own, as the seeded test user. */
abstract class PointsTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    BackendServer server;
    String previousApi;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port; setProperty returns the previous value, which
        // stopServer() puts back.
        server = new BackendServer();
        server.start(0);
        previousApi = System.setProperty(BackendServer.SETTING, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        if (previousApi != null) {
            System.setProperty(BackendServer.SETTING, previousApi);
        }
    }

    Map<String, Object> user() {
        // The seeded user's record, looked up by AccountRoutes.TEST_PHONE in the server's user
        // table.
        return server.accounts.users.get(AccountRoutes.TEST_PHONE);
    }

    /** Logs the test user in as LoginActivity keeps it. */
    void login() {
        // Round-trips the server's map through JSON, so its keys fill UserDataBean's fields by
        // name.
        Gson gson = new Gson();
        AppParamsUtils.setUserData(gson.fromJson(gson.toJson(user()), UserDataBean.class));
    }

    /** Runs the main looper until the app's requests are answered and nothing is left to run. */
    static void settle() throws InterruptedException {
        Dispatcher requests = CommonOkHttpClient.getOkHttpClient().dispatcher();
        // At most 1000 passes with a 5 ms sleep each, about 5 s in all, before failing. It returns
        // once no call is running and the looper has nothing due.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requests.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            Thread.sleep(5);
        }
        fail("no answer from the server");
    }

    /** The screen opened last. */
    ActivityController<? extends Activity> last;

    <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // setup() takes the screen through create, start, resume and visible before its requests
        // are waited on.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        last = controller;
        settle();
        return controller.get();
    }

    void click(View view) throws InterruptedException {
        view.performClick();
        settle();
    }

    /** The row view at this adapter position. */
    static View row(RecyclerView list, int position) {
        // Scrolling and idling lays the row out. findViewHolderForAdapterPosition returns null for
        // a row that is not laid out, which would throw on the next step.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // The id must name a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }
}
