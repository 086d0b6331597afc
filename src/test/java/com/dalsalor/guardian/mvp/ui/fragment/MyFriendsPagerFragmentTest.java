/*
 * Tests MyFriendsActivity, whose pager has four filters: everything, followed authors' posts, the
 * user's questions, and the user's replies. The first test gives the server a follow of authorA, a
 * question by the user and a reply on post 4, then opens the screen from the intent the home
 * screen's button starts. show() clicks a filter view and returns the pager page at the
 * ViewPager's current item, so it depends on each click moving the pager. list and contents read
 * the text of every item in the page's FriendContentAdapter.
 */
package com.dalsalor.guardian.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.CommunityTestBase;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.MyFriendContentResult;
import com.dalsalor.guardian.mvp.ui.activity.FriendsDetailActivity;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;
import com.dalsalor.guardian.mvp.ui.activity.MyFriendsActivity;
import com.dalsalor.guardian.mvp.ui.adapter.FriendContentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.server.BackendServer.obj;

/** "my friends" from the home screen: the user's and the followed users' posts, questions and replies. */
public class MyFriendsPagerFragmentTest extends CommunityTestBase {
    /**
     * Set by each test before show() is called, since show reads the pager from it.
     */
    private MyFriendsActivity screen;

    private Fragment show(int tab) {
        Fragment pager = screen.getSupportFragmentManager().findFragmentById(R.id.fl_my_friends);
        screen.findViewById(tab).performClick();
        idle();
        // The current item is read after the click, so the returned page matches the filter just
        // chosen.
        return page(pager, R.id.viewpager, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rcv_game_list);
    }

    private static List<String> contents(Fragment page) {
        List<String> contents = new ArrayList<>();
        // Reads adapter data in adapter order, which the list equality checks below depend on.
        for (MyFriendContentResult.Result.Forum forum : ((FriendContentAdapter) list(page).getAdapter()).getData()) {
            contents.add(forum.getContent());
        }
        return contents;
    }

    @Test
    public void myFriendsListsFollowedPostsMyQuestionsAndMyReplies() {
        UserDataBean user = login();
        Map<String, Object> me = server.accounts.byId(user.getId());
        String authorA = server.community.authorA.get("id").toString();
        // computeIfAbsent creates the follow set when the user has none, then adds authorA.
        server.community.follows.computeIfAbsent(user.getId(), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(authorA);
        server.community.addPost(me, "1", "谁能带我过副本", "仙侠世界", "0", "0");
        // The reply is on post "4"; the detail intents below must carry that id. create_time is in
        // seconds.
        server.community.replies.add(obj("id", "r" + user.getId(), "forumid", "4", "appuserid", user.getId(), "nickname", me.get("nickname"),
                "content", "我也抽到了", "create_time", System.currentTimeMillis() / 1000));

        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "gametype", false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen is not launched directly: the intent that the home button starts is captured
        // and used to build it.
        home.findViewById(R.id.tv_my_friends).performClick();
        Intent open = started(home);
        assertEquals(MyFriendsActivity.class.getName(), open.getComponent().getClassName());
        screen = Robolectric.buildActivity(MyFriendsActivity.class, open).setup().get();
        idle();

        Fragment all = show(R.id.tv_type_all);
        assertTrue(screen.findViewById(R.id.tv_type_all).isSelected());
        // Everything: the user's own question first, then authorA's two posts.
        assertEquals(List.of("谁能带我过副本", "求一个快速升级的方法", "新区今天开服，一起冲榜！"), contents(all));

        Fragment followed = show(R.id.tv_type_content);
        assertTrue(screen.findViewById(R.id.tv_type_content).isSelected());
        assertFalse(screen.findViewById(R.id.tv_type_all).isSelected());
        // Followed: only authorA's posts, so the user's own question is absent.
        assertEquals(List.of("求一个快速升级的方法", "新区今天开服，一起冲榜！"), contents(followed));
        // Row 0 is authorA's question; its follow icon starts selected, and a tap unfollows on the
        // server.
        View concern = row(list(followed), 0).findViewById(R.id.img_concern);
        assertTrue(concern.isSelected());
        concern.performClick();
        idle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(server.community.follows.get(user.getId()).contains(authorA));

        // The questions filter lists only the user's own question.
        assertEquals(List.of("谁能带我过副本"), contents(show(R.id.tv_type_my_reward)));

        Fragment replies = show(R.id.tv_type_my_reply);
        // The replies filter shows the reply's own text, not the post it answers.
        assertEquals(List.of("我也抽到了"), contents(replies));
        View reply = row(list(replies), 0);
        reply.performClick();
        Intent detail = started(screen);
        assertEquals(FriendsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("forumid"));
        // The comment button on a reply row also opens the detail screen for post 4.
        reply.findViewById(R.id.ll_comment).performClick();
        assertEquals("4", started(screen).getStringExtra("forumid"));
    }

    @Test
    public void aNewUsersPagesAreEmpty() {
        login();
        // Built without an intent, with only a login and nothing on the server for this user.
        screen = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        idle();
        Fragment all = show(R.id.tv_type_all);
        assertTrue(contents(all).isEmpty());
        // the list's one row: the empty view
        assertEquals("暂无内容", ((TextView) ((android.view.ViewGroup) list(all).getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
