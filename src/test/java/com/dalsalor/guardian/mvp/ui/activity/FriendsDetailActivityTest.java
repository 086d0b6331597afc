/*
 * Opens the post detail screen and the post search against the shared test server, checking what
 * they show, what they send and which screens they start. open builds the detail intent for one
 * forum id, runs setup and idles, so the post's answer is on screen before any assertion. Replies
 * are checked both on screen and in server.community.replies, whose last entry is the newest.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.guardian.CommunityTestBase;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.adapter.FriendsAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A post opened from the feed or the search, and a reply to it. */
public class FriendsDetailActivityTest extends CommunityTestBase {

    private static Activity open(String forumId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsDetailActivity.class)
                .putExtra("arttype", "0").putExtra("forumid", forumId).putExtra("frienduid", "" + server.community.authorB.get("id"));
        Activity detail = Robolectric.buildActivity(FriendsDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    @Test
    public void aPostShowsWithItsRepliesAndTakesASignedReply() {
        UserDataBean user = login();
        Activity detail = open("4");
        assertEquals("剑侠情缘今天抽到了稀有坐骑", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("剑侠情缘", ((TextView) detail.findViewById(R.id.tv_game_name)).getText().toString());

        // An empty reply is refused on the device with a toast; the same button sends once the
        // field has text.
        detail.findViewById(R.id.btn_reply_send).performClick();
        idle();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        EditText reply = detail.findViewById(R.id.et_reply);
        reply.setText("恭喜恭喜");
        detail.findViewById(R.id.btn_reply_send).performClick();
        idle();
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // A successful reply clears the field and appends a row of the sender's nickname, a
        // full-width colon and the text, the nickname being looked up on the server by the
        // logged-in id.
        assertEquals("", reply.getText().toString());
        Map<String, Object> kept = server.community.replies.get(server.community.replies.size() - 1);
        assertEquals(user.getId(), kept.get("appuserid"));
        assertEquals("恭喜恭喜", kept.get("content"));
        RecyclerView replies = detail.findViewById(R.id.rcv_reply);
        int last = replies.getAdapter().getItemCount() - 1;
        assertEquals(server.accounts.byId(user.getId()).get("nickname") + "：恭喜恭喜", ((TextView) row(replies, last)).getText().toString());
    }

    @Test
    public void aGuestReadsThePostButRepliesThroughTheLogin() {
        Activity detail = open("1");
        assertEquals("新区今天开服，一起冲榜！", ((TextView) detail.findViewById(R.id.tv_comment)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_reply)).setText("顶");
        // Counting server.calls before the tap proves the guest's reply sends nothing: the count
        // stays the same and LoginActivity starts instead.
        int calls = server.calls.size();
        detail.findViewById(R.id.btn_reply_send).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass(detail));
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void theSearchFindsPostsByTheirTextAndOpensThem() {
        Activity search = Robolectric.buildActivity(FriendsSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("坐骑");
        search.findViewById(R.id.tv_search).performClick();
        idle();
        RecyclerView list = search.findViewById(R.id.rcv_friends);
        // Only one post contains 坐骑, and its row opens the detail for forum 4.
        assertEquals(1, ((FriendsAdapter) list.getAdapter()).getData().size());
        row(list, 0).performClick();
        Intent detail = started(search);
        assertEquals(FriendsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("forumid"));

        // opened by an advert: the strategies with this text, at once
        Intent advert = new Intent(RuntimeEnvironment.getApplication(), FriendsSearchActivity.class).putExtra("type", "3").putExtra("content", "仙侠");
        Activity strategies = Robolectric.buildActivity(FriendsSearchActivity.class, advert).setup().get();
        idle();
        FriendsAdapter found = (FriendsAdapter) ((RecyclerView) strategies.findViewById(R.id.rcv_friends)).getAdapter();
        assertEquals(1, found.getData().size());
        assertTrue(found.getData().get(0).getResultList().getContent().contains("攻略"));
    }
}
