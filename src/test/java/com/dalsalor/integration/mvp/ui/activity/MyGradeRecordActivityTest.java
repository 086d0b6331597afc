/*
 * Checks the points history screen, opened from the home button: the balance, the entries newest
 * first, paging until the list ends, and the link on to the shop.
 */
package com.dalsalor.integration.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyGradeRecordActivityTest extends PointsTestBase {

    @Test
    public void theHistoryShowsTheBalanceAndEachChangePageByPage() throws Exception {
        login();
        // Odd i adds 20 and even i subtracts 10: six times +20 and five times -10 add 70 to the
        // seeded 500, which gives the 570 shown.
        for (int i = 1; i <= 11; i++) {
            server.points.addScore(user(), i % 2 == 0 ? -10 : 20, "任务 " + i);
        }
        SpUtils.putBoolean(app, "first_open", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_home_my_points).performClick();
        Intent history = next();
        assertEquals(MyGradeRecordActivity.class.getName(), history.getComponent().getClassName());
        MyGradeRecordActivity screen = open(MyGradeRecordActivity.class, history);
        assertEquals("570积分", text(screen, R.id.tv_score));
        RecyclerView list = screen.findViewById(R.id.rcv_record_list);
        // Entry 11 was added last, so it is row 0.
        View newest = row(list, 0);
        assertEquals("+20", text(newest, R.id.tv_grade));
        assertEquals("任务 11", text(newest, R.id.tv_content));
        assertEquals("-10", text(row(list, 1), R.id.tv_grade));

        // Binding the last row loads the next page. The 11 added entries plus the +500 reward make
        // 12 rows, and the footer row brings the count to 13.
        row(list, list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("新用户奖励", text(row(list, 11), R.id.tv_content));
        assertEquals("+500", text(row(list, 11), R.id.tv_grade));
        // nothing more to show: the loading ends
        row(list, list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals("没有更多数据", text(row(list, 12), android.R.id.text1));

        screen.findViewById(R.id.tv_integral_shop).performClick();
        assertEquals(IntegralShopActivity.class.getName(), next().getComponent().getClassName());
    }
}
