/*
 * Fills in CommentActivity through its views, using the base class's login, idle, row and server
 * helpers, and checks what the server's community comments keep. An image pick is answered by
 * hand: two content URIs are registered on the shadow resolver and returned in a ClipData through
 * receiveResult. A temporary EventBus subscriber on the "update_comment" tag records whether the
 * game page would be told. The second test checks the platform and text rules and that a refused
 * submit sends no request.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.guardian.CommunityTestBase;
import com.dalsalor.guardian.R;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Map;

/** Writing a game review with a rating, a type, text and images picked from the gallery. */
public class CommentActivityTest extends CommunityTestBase {

    /**
     * Always reviews game "3002"; only status and platformId vary, and a null platformId goes in
     * as a null extra.
     */
    private static Activity open(String status, String platformId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("gameName", "仙侠世界")
                .putExtra("gameId", "3002").putExtra("status", status).putExtra("platformId", platformId);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void aReviewWithTwoPickedImagesIsSentAndTheGamePageIsTold() {
        UserDataBean user = login();
        Activity comment = open("1", null);
        // the storage permission isn't granted: the screen says so
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.picture_jurisdiction), ShadowToast.getTextOfLatestToast());
        assertEquals("发表评论", ((TextView) comment.findViewById(R.id.top_title_tv)).getText().toString());

        ((RatingBar) comment.findViewById(R.id.ratingbar)).setRating(3.5f);
        // The rating is doubled for display and sent: 3.5 stars becomes 7.0, and the kept score
        // below is "7.0".
        assertEquals("我的评分:7.0分", ((TextView) comment.findViewById(R.id.tv_my_star)).getText().toString());
        comment.findViewById(R.id.tv_type_2).performClick();
        assertTrue(comment.findViewById(R.id.tv_type_2).isSelected());
        // The type choices are exclusive: selecting type 2 clears type 1.
        assertFalse(comment.findViewById(R.id.tv_type_1).isSelected());
        ((EditText) comment.findViewById(R.id.et_comment)).setText("画面很好，就是有点肝");

        RecyclerView pictures = comment.findViewById(R.id.recycler);
        // Row 0 of the picture list opens the gallery pick; after two images the adapter holds 3
        // items, the two pictures plus one more.
        row(pictures, 0).performClick();
        Intent pick = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri first = Uri.parse("content://media/external/images/media/11");
        Uri second = Uri.parse("content://media/external/images/media/12");
        // The resolver returns 300 and 500 bytes for the two URIs, so reading each picked image
        // succeeds.
        shadowOf(comment.getContentResolver()).registerInputStream(first, new ByteArrayInputStream(new byte[300]));
        shadowOf(comment.getContentResolver()).registerInputStream(second, new ByteArrayInputStream(new byte[500]));
        // The URIs travel as ClipData items rather than as the intent's data, as a multi-select
        // gallery returns them.
        ClipData clip = ClipData.newRawUri("", first);
        clip.addItem(new ClipData.Item(second));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, picked);
        idle();
        assertEquals(3, pictures.getAdapter().getItemCount());

        // A one-element array lets the anonymous subscriber record the event.
        Object[] told = new Object[1];
        Object listener = new Object() {
            // The tag must match "update_comment"; MAIN mode delivers on the looper, so the idle
            // below runs before the subscriber is unregistered.
            @Subscriber(mode = ThreadMode.MAIN, tag = "update_comment")
            public void onComment(String platformId) {
                told[0] = "told";
            }
        };
        EventBus.getDefault().register(listener);
        comment.findViewById(R.id.tv_right_title).performClick();
        idle();
        EventBus.getDefault().unregister(listener);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("told", told[0]);
        assertTrue(comment.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        Map<String, Object> kept = server.community.comments.get(server.community.comments.size() - 1);
        assertEquals(user.getId(), kept.get("appuserid"));
        assertEquals("3002", kept.get("gameid"));
        assertEquals("画面很好，就是有点肝", kept.get("content"));
        assertEquals("7.0", kept.get("score"));
        assertEquals("2", kept.get("type"));
        // The server keeps the number of images sent, 2.
        assertEquals(2, kept.get("images"));
    }

    @Test
    public void anEmptyPlatformOrAnEmptyTextIsAnsweredWithItsMessage() {
        login();
        // Status "2" with an empty platformId: the submit is refused before any request, so the
        // call count does not change.
        Activity order = open("2", "");
        int calls = server.calls.size();
        order.findViewById(R.id.tv_right_title).performClick();
        idle();
        assertEquals("游戏平台不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, server.calls.size());

        // The platform is now given, but the comment text is empty.
        Activity comment = open("2", "14");
        comment.findViewById(R.id.tv_right_title).performClick();
        idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        // After the refusal the screen stays open and the submit button remains usable.
        assertTrue(comment.findViewById(R.id.tv_right_title).isEnabled());
    }
}
