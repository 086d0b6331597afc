/*
 * Checks that the advert event opens the hot-comments screen and that its list puts the upvoted
 * comment first. The game name and the author's nickname go on the first text line, and the
 * comment text goes below. The test adds a comment to the in-process server as the first stored
 * user, gives it one upvote, runs the event, and then builds the screen from the intent the event
 * started.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalsalor.common.jssdk.EventManager;
import com.dalsalor.guardian.CommunityTestBase;
import com.dalsalor.guardian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

public class HotCommentsActivityTest extends CommunityTestBase {

    @Test
    public void theAdvertActionOpensTheHotCommentsMostUpvotedFirst() {
        Map<String, Object> author = server.accounts.users.values().iterator().next();
        Map<String, Object> liked = server.community.addComment(author, "3002", "剑侠情缘的轻功很好玩", "1");
        // The upvote map is keyed by the comment's id as a string, so the id from the stored map
        // is turned into a string to match; one upvote is enough to put this comment at row 0.
        server.community.upvotes.put(String.valueOf(liked.get("id")), Collections.singleton("9999"));

        EventManager.getInstance().run("6", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotCommentsActivity.class.getName(), intent.getComponent().getClassName());

        HotCommentsActivity screen = Robolectric.buildActivity(HotCommentsActivity.class, intent).setup().get();
        // Lets the screen's comment request finish before the rows are read, or the list could
        // still be empty.
        idle();
        RecyclerView list = screen.findViewById(R.id.rcv_hot_comments);
        assertEquals("剑侠情缘 · " + author.get("nickname"), ((TextView) row(list, 0).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("剑侠情缘的轻功很好玩", ((TextView) row(list, 0).findViewById(android.R.id.text2)).getText().toString());
    }
}
