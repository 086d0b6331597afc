/*
 * Opens ClassifyActivity against the shared BackendServer with the io scheduler on the trampoline,
 * checks the category and game lists, and checks that a game row starts GameInfoActivity with its
 * ids.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalsalor.guardian.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyActivityTest {

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private static View row(RecyclerView list, int position) {
        // Idles first so the list has laid out; findViewHolderForAdapterPosition finds only rows
        // that have been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCategoryShowsItsGamesAndAGameOpensItsPage() throws Exception {
        // Called only so the shared server exists before the screen sends its requests; the value
        // is not needed.
        BackendServer.shared();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Activity screen = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView categories = screen.findViewById(R.id.rcv_category), games = screen.findViewById(R.id.rcv_game);
        // Three categories arrive with the first one selected, and the game list already shows
        // that category's two games.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertTrue(row(categories, 0).isSelected());
        assertEquals(2, games.getAdapter().getItemCount());

        // Clicking the second category moves the selection and reloads the game list for it.
        row(categories, 1).performClick();
        assertTrue(row(categories, 1).isSelected());
        View game = row(games, 0);
        assertEquals("神魔传说", ((TextView) game.findViewById(R.id.tv_game_name)).getText().toString());
        game.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.GameInfoActivity", open.getComponent().getClassName());
        // Both ids travel as string extras.
        assertEquals("3003", open.getStringExtra("gameId"));
        assertEquals("200", open.getStringExtra("platformid"));
    }
}
