/*
 * Covers the message center and the home screen's buttons to the game screens, using the
 * GameScreensTest helpers against the in-process server. Messages are added as notice, comment and
 * gift, and must show in the opposite order. Each row's button text depends on the message type,
 * and the gift row opens NoticeActivity with the message body. Without a logged-in user the screen
 * only shows a login toast. The home's coin button leads to login until a user exists, then to the
 * coin purchase screen.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The messages and the home's ways to the game screens. */
public class MessageCenterActivityTest extends GameScreensTest {

    @Test
    public void theUsersMessagesShowNewestFirstAndTheirButtonOpensThem() {
        String user = newUser();
        // The notice body is HTML, so its row must show the tags stripped.
        server.games.addMessage(user, "公告", 0, "停服公告", "<p>今晚<b>维护</b></p>");
        server.games.addMessage(user, "评论", 1, "你的评价有新回复", "玩家回复了你的评价。");
        server.games.addMessage(user, "礼包", 9, "礼包提醒", "新手礼包已可领取。");
        MessageCenterActivity screen = open(MessageCenterActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rcv_message);
        View gift = list.findViewHolderForAdapterPosition(0).itemView;
        View comment = list.findViewHolderForAdapterPosition(1).itemView;
        View notice = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("礼包提醒", text(gift, R.id.tv_message_title));
        assertEquals("领取礼包", text(gift, R.id.tv_to_comment));
        assertEquals("查看评论", text(comment, R.id.tv_to_comment));
        // trim makes the check ignore whitespace around the text rendered from the HTML body.
        assertEquals("今晚维护", text(notice, R.id.tv_message_content).trim());
        // A notice row has no button; INVISIBLE rather than GONE keeps its space in the row
        // layout.
        assertEquals(View.INVISIBLE, notice.findViewById(R.id.tv_to_comment).getVisibility());

        gift.findViewById(R.id.tv_to_comment).performClick();
        Intent open = started(screen);
        assertEquals(NoticeActivity.class.getName(), open.getComponent().getClassName());
        // The notice screen gets the message body, not the title, as its content extra.
        assertEquals("新手礼包已可领取。", open.getStringExtra("content"));
    }

    @Test
    public void withoutAUserTheServerAsksForTheLogin() {
        open(MessageCenterActivity.class, new Intent());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHomeOpensTheGameScreensAndTheCoinOnlyForAUser() {
        SpUtils.putBoolean(app, "first_open", true);
        MainActivity home = open(MainActivity.class, new Intent());
        int[] entries = {R.id.btn_home_search, R.id.btn_home_orders, R.id.btn_home_messages, R.id.btn_home_downloads};
        Class<?>[] screens = {SearchActivity.class, OrderHistoryActivity.class, MessageCenterActivity.class, MyDownloadActivity.class};
        // entries and screens are parallel arrays: the click at index i must start the class at
        // index i. started() hands back each started intent once, so every check sees only its own
        // click.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started(home).getComponent().getClassName());
        }
        home.findViewById(R.id.btn_home_coin).performClick();
        assertEquals(LoginActivity.class.getName(), started(home).getComponent().getClassName());
        // The coin click without a user starts just the login screen; a second started() gives
        // null, so nothing else was opened behind it.
        assertNull(started(home));
        // Once newUser has made and logged in a user, the same button goes to the coin purchase
        // screen instead of login.
        newUser();
        home.findViewById(R.id.btn_home_coin).performClick();
        assertEquals(PtbPayActivity.class.getName(), started(home).getComponent().getClassName());
    }
}
