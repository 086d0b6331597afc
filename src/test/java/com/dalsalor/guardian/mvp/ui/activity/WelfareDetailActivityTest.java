/*
 * Seeds welfares on the shared server and checks WelfareDetailActivity and the way to it from
 * GameInfoActivity. It covers the detail's texts, its content rows and the apply button's intent
 * to CommitRebateActivity. It also covers the header, which appears once the user has
 * applications. The header test changes the server's applications and then opens the same intent
 * again so the screen loads the new state.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsalor.guardian.R;

import org.junit.Test;

import java.util.Map;

/** A welfare's detail, its apply button and the header leading to the applications. */
public class WelfareDetailActivityTest extends WelfareTestBase {

    @Test
    public void theDetailShowsTheActivityAndApplyOpensTheFormWithIt() {
        int gameId = nextId(), welfareId = nextId();
        // Type 1 and time type 1; the screen shows type 1 as single-day recharge, and the apply
        // intent passes both numbers on unchanged.
        Map<String, Object> w = welfare.addWelfare(welfareId, gameId, "仙侠世界", "周末充值返利", 1, 1, TODAY, "2099-12-31", 100);
        // A fixed award text with nothing to choose is shown as it is; the next content asks for 1
        // of two awards, shown as "可选1个：" and the names.
        welfare.addContent(w, "充值满100元", 100, "金币x100", 0);
        welfare.addContent(w, "充值满500元", 500, "", 1, "坐骑", "翅膀");
        WelfareDetailActivity screen = open(WelfareDetailActivity.class,
                intent(WelfareDetailActivity.class).putExtra("classifygameId", gameId).putExtra("welfareId", welfareId));
        assertEquals("仙侠世界", text(screen, R.id.tv_game_name));
        assertEquals("周末充值返利", text(screen, R.id.tv_detail_activity));
        assertEquals("单日充值", text(screen, R.id.tv_detail_content_title));
        // Start and end dates are joined by " - " and followed by the time-type text.
        assertEquals(TODAY + " - 2099-12-31  期间任选一天", text(screen, R.id.tv_detail_time));
        assertEquals("游戏内邮件发放", text(screen, R.id.tv_detail_means));
        RecyclerView contents = screen.findViewById(R.id.rcv_detail);
        assertEquals("金币x100", text(row(contents, 0), R.id.tv_content_award));
        assertEquals("可选1个：坐骑、翅膀", text(row(contents, 1), R.id.tv_content_award));
        // The user has no applications yet, so the header stays hidden.
        assertFalse(screen.findViewById(R.id.rl_detail_header).isShown());

        click(screen.findViewById(R.id.btn_detail_commit));
        Intent apply = started(screen);
        assertEquals(CommitRebateActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("周末充值返利", apply.getStringExtra("title"));
        assertEquals(welfareId, apply.getIntExtra("welfareId", 0));
        assertEquals(gameId, apply.getIntExtra("classifygameId", 0));
        assertEquals(1, apply.getIntExtra("activityType", 0));
        assertEquals(1, apply.getIntExtra("activityTimeType", 0));
        assertEquals(TODAY, apply.getStringExtra("activityTime"));
        assertEquals("2099-12-31", apply.getStringExtra("activityEndTime"));
        assertEquals("仙侠世界", apply.getStringExtra("game_name"));
        // The default of -1 makes a missing extra fail; a first application carries 0.
        assertEquals(0, apply.getIntExtra("isApplyAgain", -1));
    }

    @Test
    public void theGamesPageListsItsWelfaresAndOneOpensItsDetail() {
        int gameId = nextId(), welfareId = nextId();
        welfare.addWelfare(welfareId, gameId, "仙侠世界", "首充送坐骑", 1, 0, TODAY, "", 100);
        // gameId goes into the game page as a string but comes out of the detail intent as an int.
        GameInfoActivity game = open(GameInfoActivity.class, intent(GameInfoActivity.class).putExtra("gameId", gameId + ""));
        LinearLayout welfares = game.findViewById(R.id.ll_game_welfare);
        // One welfare for this game gives one child view in the LinearLayout.
        assertEquals(1, welfares.getChildCount());
        assertEquals("首充送坐骑", ((TextView) welfares.getChildAt(0)).getText().toString());
        click(welfares.getChildAt(0));
        Intent detail = started(game);
        assertEquals(WelfareDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(gameId, detail.getIntExtra("classifygameId", 0));
        assertEquals(welfareId, detail.getIntExtra("welfareId", 0));
    }

    @Test
    public void theHeaderLeadsToTheOneApplicationOrToTheAwardsWaitingToBeChosen() {
        int gameId = nextId(), welfareId = nextId();
        welfare.addWelfare(welfareId, gameId, "仙侠世界", "开服冲级", 3, 0, TODAY, "", 0);
        // A single application with status 2: the header appears and leads straight to that
        // application's detail.
        int first = welfare.addApplication(userId, welfareId, "fan" + gameId, 2);
        Intent intent = intent(WelfareDetailActivity.class).putExtra("classifygameId", gameId).putExtra("welfareId", welfareId);
        WelfareDetailActivity screen = open(WelfareDetailActivity.class, intent);
        assertTrue(screen.findViewById(R.id.rl_detail_header).isShown());
        assertEquals("点此可查看申请记录处理进度", text(screen, R.id.tv_detail_tips));
        click(screen.findViewById(R.id.rl_detail_header));
        Intent detail = started(screen);
        assertEquals(WelfareApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getIntExtra("applyResultId", 0));

        // With both applications at status 7, the header counts the ones waiting for an award
        // choice and leads to the records list instead of one application.
        welfare.handle(first, 7, "");
        welfare.addApplication(userId, welfareId, "fan2" + gameId, 7);
        // A new activity from the same intent, so the changed applications are loaded.
        screen = open(WelfareDetailActivity.class, intent);
        assertEquals("有2条申请待选择奖品", text(screen, R.id.tv_detail_tips));
        click(screen.findViewById(R.id.rl_detail_header));
        Intent records = started(screen);
        assertEquals(RebateListNewActivity.class.getName(), records.getComponent().getClassName());
        // The records list is opened at tab position 1.
        assertEquals(1, records.getIntExtra("tabPosition", 0));
        // The close icon hides the header on this screen.
        click(screen.findViewById(R.id.iv_detail_close));
        assertFalse(screen.findViewById(R.id.rl_detail_header).isShown());
    }
}
