/*
 * Tests the hub fragment inside MainActivity: the first-visit liked-types overlay, the four tabs,
 * the title buttons and publishing a question. home() builds and settles a new activity on each
 * call, and hub() reads the fragment in fl_main_content. Preferences written through SpUtils and
 * the server's state last across builds within one test, so a second home() shows what a later
 * visit sees. Buttons that start activities are checked through the intent the activity last
 * started, not by opening the target.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.CommunityTestBase;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.activity.FriendsSearchActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;
import com.dalsalor.guardian.mvp.ui.activity.MyFriendsActivity;
import com.dalsalor.guardian.mvp.ui.activity.UploadFriendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

/** The social hub on the home screen: its pages, the liked game types, the title buttons. */
public class FriendsFragmentTest extends CommunityTestBase {

    /**
     * Returns a new activity on every call; tests keep the earlier instance when they still need
     * its views.
     */
    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return home;
    }

    private static Fragment hub(MainActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
    }

    @Test
    public void theFirstVisitAsksForLikedGameTypesOnceAndKeepsThem() {
        // Logged in and with no preference written, so the liked-types overlay is expected on this
        // first visit.
        UserDataBean user = login();
        MainActivity home = home();
        View overlay = home.findViewById(R.id.view_like_type);
        assertTrue(overlay.isShown());
        RecyclerView grid = overlay.findViewById(R.id.grid_like_type);
        assertEquals("角色扮演", ((CheckBox) row(grid, 0)).getText().toString());
        // Taps 0, 2, then 1 twice; the second tap on 1 clears it again, so only the first and
        // third types are saved, as ids "1" and "3".
        row(grid, 0).performClick();
        row(grid, 2).performClick();
        row(grid, 1).performClick();
        row(grid, 1).performClick();
        overlay.findViewById(R.id.tv_like_true).performClick();
        idle();
        assertFalse(overlay.isShown());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Compared as sets because the saved value is a comma-joined string whose order the test
        // does not fix.
        assertEquals(Set.of("1", "3"), Set.of(server.community.likedTypes.get(user.getId()).split(",")));

        // shown once: the next visit doesn't ask
        int asked = server.calls.size();
        MainActivity again = home();
        // assertNull means the overlay view is not in the layout at all, not merely hidden.
        assertNull(again.findViewById(R.id.view_like_type));
        for (int i = asked; i < server.calls.size(); i++) {
            // No call to the game-type list on the second visit proves the prompt is not prepared
            // again.
            assertFalse(server.calls.get(i).path.equals("index/Forum/getGameType"));
        }
    }

    @Test
    public void thePagesKeepTheLastTabAndTheTitleButtonsNeedALoginWhereTheyAct() {
        MainActivity home = home();
        // Logged out, the overlay is not added.
        assertNull(home.findViewById(R.id.view_like_type));
        TabLayout tabs = home.findViewById(R.id.tab_my_friends);
        assertEquals(4, tabs.getTabCount());
        assertEquals("提问", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(2).select();
        // Selecting a tab stores its index under "tab"; the rebuild below reads it back to restore
        // the page.
        assertEquals(2, SpUtils.getInt(RuntimeEnvironment.getApplication(), "tab", 0));
        assertTrue(page(hub(home), R.id.viewpager_friend, 2) instanceof HomeStrategyFragment);

        // Search opens without a login, unlike the two buttons that follow it.
        home.findViewById(R.id.iv_search_title).performClick();
        assertEquals(FriendsSearchActivity.class.getName(), startedClass(home));
        home.findViewById(R.id.tv_my_friends).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(home));
        home.findViewById(R.id.tv_right_title).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(home));

        login();
        // Cleared after login so the logged-in rebuild shows the hub without the overlay.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "gametype", false);
        MainActivity again = home();
        // The pager reopens on tab 2, the index stored before the rebuild.
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewpager_friend)).getCurrentItem());
        again.findViewById(R.id.tv_my_friends).performClick();
        assertEquals(MyFriendsActivity.class.getName(), startedClass(again));
    }

    @Test
    public void aQuestionIsPublishedFromTheHubsMenu() {
        UserDataBean user = login();
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "gametype", false);
        MainActivity home = home();
        home.findViewById(R.id.tv_right_title).performClick();
        // The right title button opens a popup menu; Robolectric's shadow gives the latest popup
        // window to reach its view.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_publish_question).performClick();
        Intent write = started(home);
        assertEquals(UploadFriendsActivity.class.getName(), write.getComponent().getClassName());
        // arttype "1" marks the post being written as a question.
        assertEquals("1", write.getStringExtra("arttype"));

        // Built from the same intent, so the upload screen receives arttype and titles itself as a
        // question.
        Activity upload = Robolectric.buildActivity(UploadFriendsActivity.class, write).setup().get();
        assertEquals("提问", ((TextView) upload.findViewById(R.id.top_title_tv)).getText().toString());
        // A submit with empty content is refused with a toast; the screen stays open.
        upload.findViewById(R.id.tv_right_title).performClick();
        idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) upload.findViewById(R.id.et_upload_content)).setText("这个副本怎么打？");
        upload.findViewById(R.id.tv_right_title).performClick();
        idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
        // The newest post is the last one in the server's list.
        Map<String, Object> kept = server.community.posts.get(server.community.posts.size() - 1);
        assertEquals(user.getId(), kept.get("appuserid"));
        assertEquals("这个副本怎么打？", kept.get("content"));
        assertEquals("1", kept.get("article_type"));
    }
}
