/*
 * Drives the points-task screen under Robolectric against a fresh BackendServer per test. Each
 * test clicks rows of the task list and checks the toast, the score and history kept by the
 * server, or the next intent the app starts. Tests that need an account call login() first. Calls
 * through open() and click() end in settle(), so the assertions after them see answered requests.
 */
package com.dalsalor.integration.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.server.PointsRoutes;

@RunWith(RobolectricTestRunner.class)
public class GradeTaskActivityTest extends PointsTestBase {

    /**
     * Returns the screen only after settle() has let its first task-list request be answered and
     * handled.
     */
    private GradeTaskActivity open() throws InterruptedException {
        return open(GradeTaskActivity.class, new Intent(app, GradeTaskActivity.class));
    }

    @Test
    public void signingInAddsPointsOnceADay() throws Exception {
        login();
        RecyclerView tasks = open().findViewById(R.id.rcv_grade_task);
        // Row 0 is the daily sign-in task; its title, reward label and button caption are pinned
        // before any click.
        View signIn = row(tasks, 0);
        assertEquals("每日签到", text(signIn, R.id.tv_grade_title));
        assertEquals("( +10积分 )", text(signIn, R.id.tv_grade_score));
        assertEquals("签到", text(signIn, R.id.tv_get_grade));

        click(signIn.findViewById(R.id.tv_get_grade));
        assertEquals("签到成功，积分+10", ShadowToast.getTextOfLatestToast());
        // The seeded user starts at 500 points (the history test below ends in a +500 entry), so
        // one +10 sign-in gives 510.
        assertEquals(510, PointsRoutes.score(user()));
        // History is keyed by user id, and index 0 is read as the entry this sign-in has just
        // added.
        Map<String, Object> latest = server.points.history.get(user().get("id")).get(0);
        assertEquals("+10", latest.get("score"));
        assertEquals("每日签到", latest.get("planname"));

        // opened again the same day: done, and the server refuses a second sign-in
        signIn = row((RecyclerView) open().findViewById(R.id.rcv_grade_task), 0);
        // The reopened screen rebuilds its list from the server, so the done state comes from the
        // server's answer and not from the first screen.
        assertEquals("已完成", text(signIn, R.id.tv_get_grade));
        assertFalse(signIn.findViewById(R.id.tv_get_grade).isEnabled());
        // performClick still reaches the listener on a disabled view, so the server's refusal
        // toast can be checked, with the score left at 510.
        click(signIn.findViewById(R.id.tv_get_grade));
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals(510, PointsRoutes.score(user()));
    }

    @Test
    public void aSignInThatFailsSaysSoAndLeavesTheTaskToDo() throws Exception {
        login();
        RecyclerView tasks = open().findViewById(R.id.rcv_grade_task);
        // Both the sign-in and the list reload throw on the server, so the click fails and the
        // list cannot be refreshed either.
        for (String path : new String[]{"index/integralmall/signIn", "index/integralmall/planList"}) {
            server.route(path, call -> {
                throw new IllegalStateException("no network");
            });
        }
        click(row(tasks, 0).findViewById(R.id.tv_get_grade));
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // The row is looked up again after the failure; its caption and enabled state must match
        // their state before the click.
        View signIn = row(tasks, 0);
        assertEquals("签到", text(signIn, R.id.tv_get_grade));
        assertTrue(signIn.findViewById(R.id.tv_get_grade).isEnabled());
    }

    @Test
    public void eachTaskLeadsToWhereItIsDone() throws Exception {
        GradeTaskActivity screen = open();
        RecyclerView tasks = screen.findViewById(R.id.rcv_grade_task);
        // No one is logged in yet, so sign-in leads to the login screen; only the started intent
        // is checked, so no settle is needed.
        row(tasks, 0).findViewById(R.id.tv_get_grade).performClick();
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.LoginActivity", next().getComponent().getClassName());

        login();
        row(tasks, 1).findViewById(R.id.tv_get_grade).performClick();
        Intent post = next();
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.MainActivity", post.getComponent().getClassName());
        // The default of 0 makes this assertion fail if the TabPosition extra is missing.
        assertEquals(5, post.getIntExtra("TabPosition", 0));
        row(tasks, 3).findViewById(R.id.tv_get_grade).performClick();
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.ClassifyActivity", next().getComponent().getClassName());
        row(tasks, 5).findViewById(R.id.tv_get_grade).performClick();
        // the home asks for the user's share link
        SpUtils.putBoolean(app, "first_open", true);
        Activity home = open(MainActivity.class, next());
        // until() polls the main looper for up to 500 passes of 10 ms, because the share link is
        // fetched on an io thread.
        com.dalsalor.pay.PayHelpers.until(() -> !text(home, R.id.tv_home_share_link).isEmpty()); // asked on an io thread
        assertEquals("https://app.example/share?uid=" + user().get("id") + "&type=1", text(home, R.id.tv_home_share_link));
        row(tasks, 6).findViewById(R.id.tv_get_grade).performClick();
        Intent charge = next();
        assertEquals("com.dalsalor.pay.check.CheckGameActivity", charge.getComponent().getClassName());
        // Starting the charge screen with chargeFrom 13 also finishes the task screen.
        assertEquals(13, charge.getIntExtra("chargeFrom", 0));
        assertTrue(screen.isFinishing());
    }
}
