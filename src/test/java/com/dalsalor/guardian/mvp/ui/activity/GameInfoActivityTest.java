/*
 * Checks a game's page: its header, a comment list folded to the five newest with a footer row
 * that unfolds and folds it, reviews written through CommentActivity, and per-comment upvotes and
 * replies. openGame seeds a fresh game with numbered comments on the shared test server and opens
 * its page. The fields gameId and game keep that page for write and for the assertions. contents,
 * footer and clickFooter read the adapter's data and the row just past it, so every check sees the
 * list as the adapter holds it after an idle.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.server.BackendServer.obj;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.guardian.CommunityTestBase;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.model.entity.CommentItem;
import com.dalsalor.guardian.mvp.ui.adapter.CommentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A game's page with its comments (a page of five, the footer to see all), upvotes and replies. */
public class GameInfoActivityTest extends CommunityTestBase {
    /**
     * Static so it keeps counting across tests: ids come out as 400, 401 and so on, and comments
     * seeded for one test's game don't appear on another's page.
     */
    private static int nextGame = 0;
    private String gameId;
    private Activity game;

    /** A new game with this many comments (the newest last), its page open. */
    private RecyclerView openGame(int comments) {
        gameId = "40" + nextGame++;
        server.community.games.put(gameId, obj("gameid", gameId, "gamename", "山海经" + gameId, "gameicon", "", "score", "9.1", "description", "上古神兽"));
        // Comments are added oldest first, so 评论N is the newest and heads the list.
        for (int i = 1; i <= comments; i++) {
            server.community.addComment(server.community.authorA, gameId, "评论" + i, "1");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class).putExtra("gameId", gameId).putExtra("platformid", "14");
        game = Robolectric.buildActivity(GameInfoActivity.class, intent).setup().get();
        idle();
        return game.findViewById(R.id.rcv_comment);
    }

    private static List<String> contents(RecyclerView list) {
        List<String> contents = new ArrayList<>();
        for (CommentItem item : ((CommentAdapter) list.getAdapter()).getData()) {
            contents.add(item.getComment().getContent());
        }
        return contents;
    }

    /** The footer's text (the row after the comments). */
    private static TextView footer(RecyclerView list) {
        // The footer is the row whose index equals the number of comment rows, e.g. row 5 when
        // five are shown.
        return row(list, contents(list).size()).findViewById(R.id.tv_more_tips);
    }

    /** A tap on the footer (its row takes the click). */
    private static void clickFooter(RecyclerView list) {
        row(list, contents(list).size()).performClick();
        idle();
    }

    @Test
    public void theCommentsShowFiveAtATimeAndANewOneComesFirst() {
        UserDataBean user = login();
        // Seven comments: the page shows the five newest, 7 down to 3, with a footer offering
        // more; one tap shows all seven, a second folds back to five.
        RecyclerView list = openGame(7);
        assertEquals("山海经" + gameId, ((TextView) game.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("评分：9.1", ((TextView) game.findViewById(R.id.tv_game_score)).getText().toString());
        assertEquals(List.of("评论7", "评论6", "评论5", "评论4", "评论3"), contents(list));
        assertEquals("点击查看更多评论", footer(list).getText().toString());
        clickFooter(list);
        assertEquals(7, contents(list).size());
        assertEquals("点击隐藏部分评论", footer(list).getText().toString());
        clickFooter(list);
        assertEquals(5, contents(list).size());
        assertEquals("点击查看更多评论", footer(list).getText().toString());

        // The intent carries gameId, status 1 and the page's platformid 14 as platformId;
        // submitting from the comment screen reloads the page with the new comment at row 0.
        game.findViewById(R.id.tv_game_comment).performClick();
        Intent write = started(game);
        assertEquals(CommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(gameId, write.getStringExtra("gameId"));
        assertEquals("1", write.getStringExtra("status"));
        assertEquals("14", write.getStringExtra("platformId"));
        Activity comment = Robolectric.buildActivity(CommentActivity.class, write).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("新来的评论");
        comment.findViewById(R.id.tv_right_title).performClick();
        idle();
        assertEquals("新来的评论", contents(list).get(0));
        assertEquals(user.getId(), server.community.comments.get(server.community.comments.size() - 1).get("appuserid"));
    }

    /** A review written from the page's 写评论. */
    private void write(String text) {
        game.findViewById(R.id.tv_game_comment).performClick();
        Activity comment = Robolectric.buildActivity(CommentActivity.class, started(game)).setup().get();
        ((EditText) comment.findViewById(R.id.et_comment)).setText(text);
        comment.findViewById(R.id.tv_right_title).performClick();
        idle();
    }

    @Test
    public void reviewsWrittenLaterBringTheFooterBackAndEachReloadStartsFolded() {
        login();
        // With four comments no footer shows; two reviews make six, so five are shown and the
        // footer returns.
        RecyclerView list = openGame(4);
        assertFalse(footer(list).isShown());
        write("新评论1");
        write("新评论2");
        assertEquals(5, contents(list).size());
        assertTrue(footer(list).isShown());
        assertEquals("点击查看更多评论", footer(list).getText().toString());
        clickFooter(list);
        assertEquals(6, contents(list).size());

        // A third review written while unfolded reloads the list folded again: the five newest,
        // reviews first, and the footer back to 查看更多.
        write("新评论3");
        assertEquals(List.of("新评论3", "新评论2", "新评论1", "评论4", "评论3"), contents(list));
        assertEquals("点击查看更多评论", footer(list).getText().toString());
        clickFooter(list);
        assertEquals(7, contents(list).size());
    }

    @Test
    public void upvotesAndRepliesNeedALoginAndAnUpvoteCanBeTakenBack() {
        RecyclerView list = openGame(2);
        assertEquals(List.of("评论2", "评论1"), contents(list));
        View row = row(list, 0);
        // As a guest, the upvote, reply-row and comment areas and the page's 写评论 each start
        // LoginActivity instead of acting.
        for (int id : new int[]{R.id.ll_upvpote, R.id.rl, R.id.ll_comment}) {
            row.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), startedClass(game));
        }
        game.findViewById(R.id.tv_game_comment).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(game));

        UserDataBean user = login();
        // row was taken before login and is reused; the id of the adapter's first item keys
        // server.community.upvotes.
        String commentId = ((CommentAdapter) list.getAdapter()).getData().get(0).getComment().getId();
        // The first tap upvotes: the icon is selected, the count reads 1 and the server records
        // the user; a second tap reverses all three.
        row.findViewById(R.id.ll_upvpote).performClick();
        idle();
        assertTrue(row.findViewById(R.id.iv_upvote).isSelected());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_upvote_count)).getText().toString());
        assertTrue(server.community.upvotes.get(commentId).contains(user.getId()));
        row.findViewById(R.id.ll_upvpote).performClick();
        idle();
        assertFalse(row.findViewById(R.id.iv_upvote).isSelected());
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_upvote_count)).getText().toString());
        assertFalse(server.community.upvotes.get(commentId).contains(user.getId()));

        // Tapping the rl area opens ReplyCommentActivity for this comment and game; a sent reply
        // is stored as a comment whose parentid is that id and shows as nickname：text in the first
        // reply row.
        row.findViewById(R.id.rl).performClick();
        Intent open = started(game);
        assertEquals(ReplyCommentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(commentId, open.getStringExtra("id"));
        assertEquals(gameId, open.getStringExtra("gameid"));
        Activity reply = Robolectric.buildActivity(ReplyCommentActivity.class, open).setup().get();
        idle();
        ((EditText) reply.findViewById(R.id.et_reply)).setText("说得对");
        reply.findViewById(R.id.btn_reply_send).performClick();
        idle();
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> kept = server.community.comments.get(server.community.comments.size() - 1);
        assertEquals(commentId, kept.get("parentid"));
        assertEquals("说得对", kept.get("content"));
        RecyclerView replies = reply.findViewById(R.id.rcv_reply);
        assertEquals(server.accounts.byId(user.getId()).get("nickname") + "：说得对", ((TextView) row(replies, 0)).getText().toString());
    }
}
