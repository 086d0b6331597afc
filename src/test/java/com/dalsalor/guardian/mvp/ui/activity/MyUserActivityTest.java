/*
 * Checks the invited-users screen against invitations recorded through the WelfareTestBase welfare
 * data, and the home buttons that open the user's own pages. Thirteen invitations are made for the
 * test user, with the newest added last. The screen must show the total, two further counts, and
 * the newest phone first in masked form. All 13 rows must appear once the list is scrolled to its
 * end. Clearing the user data makes the withdraw button open login instead.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The invited users in their host screen, and the home's entries to the user's own pages. */
public class MyUserActivityTest extends WelfareTestBase {

    @Test
    public void theInvitedUsersShowWithTheirCountsAndPageOn() {
        // Of the thirteen third arguments, two are 0 (this one and the newest) and two are 1,
        // which matches the expected counts of 2 and 2; the nine from 10 to 18 add only to the
        // total of 13.
        welfare.invite(userId, newPhone(), 0);
        welfare.invite(userId, newPhone(), 1);
        welfare.invite(userId, newPhone(), 1);
        for (int i = 0; i < 9; i++) {
            welfare.invite(userId, newPhone(), 10 + i);
        }
        String newest = newPhone();
        welfare.invite(userId, newest, 0);
        MyUserActivity screen = open(MyUserActivity.class, intent(MyUserActivity.class));
        assertEquals("我的用户", text(screen, R.id.top_title_tv));
        assertEquals("13", text(screen, R.id.tv_my_earnings_content_values));
        assertEquals("2", text(screen, R.id.tv_my_earnings_left_values));
        assertEquals("2", text(screen, R.id.tv_my_earnings_right_values));

        RecyclerView users = screen.findViewById(R.id.earnings_recyclearview);
        // The mask keeps characters 0 to 2 and everything from index 7 on, so for an 11-character
        // phone the middle four become **** and the last four stay.
        assertEquals(newest.substring(0, 3) + "****" + newest.substring(7), text(row(users, 0), R.id.tv_user_phone));
        // Scrolling to the end lets the list load past its first page before the rows are counted.
        scrollToEnd(users);
        assertEquals(13, dataRows(users));
    }

    @Test
    public void theHomeOpensTheUsersOwnPagesOnceLoggedIn() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_open", true);
        MainActivity home = open(MainActivity.class, intent(MainActivity.class));
        int[] buttons = {R.id.btn_home_welfare, R.id.btn_home_my_user, R.id.btn_home_withdraw};
        Class<?>[] screens = {RebateListNewActivity.class, MyUserActivity.class, WithdrawalsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
        // With the user data set to null, the withdraw button no longer opens its page and falls
        // back to the login screen.
        AppParamsUtils.setUserData(null);
        click(home.findViewById(R.id.btn_home_withdraw));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
