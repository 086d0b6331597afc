/*
 * Drives the hub's feed pages inside MainActivity under Robolectric by tapping rows and controls,
 * then checks both the views and the server's recorded state. openPage builds a fresh home screen,
 * moves the friends ViewPager to a position and returns that page's fragment. list, contents and
 * post then find the page's RecyclerView, read each adapter item's text, and map a post's text to
 * its row. The home field keeps the last activity built, so a test can reach sibling pages and the
 * intents it started. Each test depends on the posts and the authorA account the server already
 * holds.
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
import com.dalsalor.guardian.mvp.model.entity.FriendsItem;
import com.dalsalor.guardian.mvp.ui.activity.FriendsDetailActivity;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;
import com.dalsalor.guardian.mvp.ui.adapter.FriendsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The hub's feed pages (全部/圈子/攻略/提问) on the home screen: reading, likes, follows, logins. */
public class FriendsFeedTest extends CommunityTestBase {
    /**
     * Null until openPage runs, so every test that reads it, directly or through started(home),
     * calls openPage first.
     */
    private MainActivity home;

    /** The home screen, the liked-types overlay already seen, showing this page of the hub. */
    private Fragment openPage(int position) {
        // Written before the activity is built, so the value is in place when setup runs and the
        // liked-types overlay stays off the page.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "gametype", false);
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets queued work finish before the fragment manager is read, so the hub and its pager
        // exist.
        idle();
        Fragment hub = home.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_friend)).setCurrentItem(position);
        idle();
        return page(hub, R.id.viewpager_friend, position);
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rcv_friends);
    }

    private static List<String> contents(Fragment page) {
        List<String> contents = new ArrayList<>();
        // Reads the adapter's data rather than the visible views, so off-screen items count too,
        // in the adapter's order that post relies on.
        for (FriendsItem item : ((FriendsAdapter) list(page).getAdapter()).getData()) {
            contents.add(item.getResultList().getContent());
        }
        return contents;
    }

    /** The row of the post with this text. */
    private static View post(Fragment page, String content) {
        // indexOf gives the first match, or -1 when no post has the text, so callers pass only
        // texts the server's posts contain.
        return row(list(page), contents(page).indexOf(content));
    }

    @Test
    public void theWholeFeedShowsThePostsAndAPostIsLikedOnce() {
        // Logging in first gives the like a user id to record, and lets the tap reach the server
        // instead of the login screen.
        UserDataBean user = login();
        Fragment all = openPage(0);
        assertTrue(contents(all).containsAll(List.of("新区今天开服，一起冲榜！", "求一个快速升级的方法", "仙侠世界新手入门攻略")));
        View row = post(all, "新区今天开服，一起冲榜！");
        assertEquals("新区今天开服，一起冲榜！", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        // The essence badge is shown for this post.
        assertTrue(row.findViewById(R.id.img_friends_essence).isShown());

        row.findViewById(R.id.ll_thumbs).performClick();
        idle();
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Post "1" is this row's post; its like set on the server must now hold the user's id.
        assertTrue(server.community.likes.get("1").contains(user.getId()));
        // The row is looked up again because the like redraws the list, and the old view may no
        // longer be bound to this post.
        row = post(all, "新区今天开服，一起冲榜！");
        assertTrue(row.findViewById(R.id.img_thumbs_icon).isSelected());
        int likes = server.community.likes.get("1").size();
        // The number shown comes from the server's set size, which already includes this user's
        // like, so the two must match as text.
        assertEquals(likes + "", ((TextView) row.findViewById(R.id.tv_thumbs_number)).getText().toString());

        // The call count is taken before the second tap; an unchanged count afterwards proves the
        // repeat was refused without any request.
        int calls = server.calls.size();
        row.findViewById(R.id.ll_thumbs).performClick();
        idle();
        assertEquals("不能重复点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void followingAnAuthorFillsTheCircleAndUnfollowingEndsIt() {
        UserDataBean user = login();
        Fragment all = openPage(0);
        // The circle page is taken without selecting it; ViewPager keeps the page next to the
        // current one alive, so page 1 exists while page 0 shows.
        Fragment circle = page(home.getSupportFragmentManager().findFragmentById(R.id.fl_main_content), R.id.viewpager_friend, 1);
        // nobody followed yet: the circle is empty
        assertTrue(contents(circle).isEmpty());
        // With no items, the list's first child is the empty view, and its first child holds the
        // placeholder text.
        assertEquals("暂无内容", ((TextView) ((android.view.ViewGroup) list(circle).getChildAt(0)).getChildAt(0)).getText().toString());

        View concern = post(all, "求一个快速升级的方法").findViewById(R.id.img_concern);
        assertFalse(concern.isSelected());
        concern.performClick();
        idle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertTrue(concern.isSelected());
        // authorA wrote the question, so following from that row must add authorA's id to this
        // user's follow set.
        String author = server.community.authorA.get("id").toString();
        assertTrue(server.community.follows.get(user.getId()).contains(author));
        // a like redraws the list: the followed icon stays
        post(all, "剑侠情缘今天抽到了稀有坐骑").findViewById(R.id.ll_thumbs).performClick();
        idle();
        assertTrue(post(all, "求一个快速升级的方法").findViewById(R.id.img_concern).isSelected());

        ((HomeFriendsFragment) circle).onRefresh();
        idle();
        // Both posts are authorA's, the only author followed, in the order the server returns
        // them.
        assertEquals(List.of("求一个快速升级的方法", "新区今天开服，一起冲榜！"), contents(circle));
        View followed = post(circle, "求一个快速升级的方法").findViewById(R.id.img_concern);
        assertTrue(followed.isSelected());
        followed.performClick();
        idle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        assertFalse(server.community.follows.get(user.getId()).contains(author));
    }

    @Test
    public void guestsReadAndOpenPostsButLikeFollowAndCommentThroughTheLogin() {
        // No login here: each of the three controls must send the guest to the login screen.
        Fragment all = openPage(0);
        View row = post(all, "新区今天开服，一起冲榜！");
        for (int id : new int[]{R.id.ll_thumbs, R.id.img_concern, R.id.ll_comment}) {
            row.findViewById(id).performClick();
            // Checked after every click, so each control redirects on its own rather than only the
            // last one.
            assertEquals(LoginActivity.class.getName(), startedClass(home));
        }
        row.performClick();
        // A tap on the row body is not gated by login and opens the detail screen.
        Intent detail = started(home);
        assertEquals(FriendsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("forumid"));
        // arttype "0" marks an ordinary post; the question flows below carry "1".
        assertEquals("0", detail.getStringExtra("arttype"));
        assertEquals(server.community.authorA.get("id"), detail.getStringExtra("frienduid"));
    }

    @Test
    public void theStrategyAndQuestionPagesShowTheirTypeAndAStrategyOpensAsAWebPage() {
        // Page 2 holds only strategies, so the list has exactly the one strategy post.
        Fragment strategy = openPage(2);
        assertEquals(List.of("仙侠世界新手入门攻略"), contents(strategy));
        View row = post(strategy, "仙侠世界新手入门攻略");
        assertEquals("官方攻略", ((TextView) row.findViewById(R.id.tv_source)).getText().toString());
        row.performClick();
        Intent web = started(home);
        // Compared by class name as a string because WebActivity is not imported here.
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.WebActivity", web.getComponent().getClassName());
        // The address must end with the strategy's id, 3.
        assertTrue(web.getStringExtra("url").endsWith("gameStrategyInfo?gamestrategyid=3"));

        ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_friend)).setCurrentItem(3);
        idle();
        Fragment questions = page(home.getSupportFragmentManager().findFragmentById(R.id.fl_main_content), R.id.viewpager_friend, 3);
        assertTrue(contents(questions).contains("求一个快速升级的方法"));
        // Every item on this page must carry article_type "1", the question type.
        for (FriendsItem item : ((FriendsAdapter) list(questions).getAdapter()).getData()) {
            assertEquals("1", item.getResultList().getArticle_type());
        }
        // The question's reward, 5, is shown on its row.
        assertEquals("5", ((TextView) post(questions, "求一个快速升级的方法").findViewById(R.id.tv_reward_money)).getText().toString());
    }
}
