/*
 * Seeds the shared server's welfare data with a welfare, its award content and one application for
 * the test's user. It then opens WelfareApplyDetailActivity on that application and checks what
 * the application's status shows and where it leads. The award test clicks rows in the picker
 * popup and reads the saved application back from welfare.applications. The wrong-information test
 * follows the reapply button to CommitRebateActivity and checks each extra it carries.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalor.guardian.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** An application's detail, the choice of its awards and the new application after wrong information. */
public class WelfareApplyDetailActivityTest extends WelfareTestBase {

    @SuppressWarnings("unchecked")
    @Test
    public void awaitingAwardsArePickedToTheNumberAndSent() {
        // Fresh ids keep this test's game and welfare apart from those of other tests on the
        // shared server.
        int gameId = nextId(), welfareId = nextId();
        Map<String, Object> w = welfare.addWelfare(welfareId, gameId, "仙侠世界", "累充豪礼", 2, 1, TODAY, "2099-12-31", 100);
        // One content row with three awards, of which 2 must be chosen, as the picker title below
        // shows.
        welfare.addContent(w, "充值满100元", 100, "", 2, "坐骑", "翅膀", "时装");
        // An application created with status 7 is shown as waiting for an award choice.
        int id = welfare.addApplication(userId, welfareId, "fan" + gameId, 7);
        WelfareApplyDetailActivity screen = open(WelfareApplyDetailActivity.class,
                intent(WelfareApplyDetailActivity.class).putExtra("applyResultId", id).putExtra("classifygameId", gameId));
        assertEquals("待选择奖品", text(screen, R.id.tv_detail_status));
        assertEquals("fan" + gameId, text(screen, R.id.tv_detail_account));

        // the picker opens by itself; the confirm waits for exactly two
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The latest popup after open() is already the picker; no click opened it.
        assertEquals("请选择2个奖品", text(picker, R.id.tv_pop_title));
        RecyclerView awards = picker.findViewById(R.id.rcv_account_popup);
        View confirm = picker.findViewById(R.id.tv_pop_commit);
        click(row(awards, 0).findViewById(R.id.rl_account));
        // One pick out of the two required leaves confirm disabled.
        assertFalse(confirm.isEnabled());
        click(row(awards, 2).findViewById(R.id.rl_account));
        assertTrue(confirm.isEnabled());
        // With two already picked, this click does not change the choice: the saved awards are
        // still rows 0 and 2.
        click(row(awards, 1).findViewById(R.id.rl_account));
        click(confirm);

        // Finds the server's copy of the application by id.
        Map<String, Object> kept = welfare.applications.stream().filter(a -> a.get("id").equals(id)).findFirst().get();
        List<Map<String, Object>> contents = (List<Map<String, Object>>) kept.get("contents");
        // The chosen awards are saved in row order on the first content entry.
        assertEquals(Arrays.asList("坐骑", "时装"), contents.get(0).get("receiveAward"));
        // Confirming moves the application to status 2, shown below as awaiting review.
        assertEquals(2, kept.get("handleStatus"));
        assertEquals("选择成功", ShadowToast.getTextOfLatestToast());
        // shown again with the choice
        assertEquals("待审核", text(screen, R.id.tv_detail_status));
        RecyclerView rows = screen.findViewById(R.id.rcv_detail);
        // The single content row now lists the chosen awards joined by 、.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("已选：坐骑、时装", text(row(rows, 0), R.id.tv_content_award));
    }

    @Test
    public void wrongInformationIsToldAndAppliedForAgain() {
        int gameId = nextId(), welfareId = nextId();
        // No content is added; only the status, the tips and the reapply intent are checked.
        welfare.addWelfare(welfareId, gameId, "仙侠世界", "单日充值", 1, 0, TODAY, "", 100);
        // Status 5 is shown as wrong information, with the server's tip text and the tips layout
        // visible.
        int id = welfare.addApplication(userId, welfareId, "fan" + gameId, 5);
        WelfareApplyDetailActivity screen = open(WelfareApplyDetailActivity.class,
                intent(WelfareApplyDetailActivity.class).putExtra("applyResultId", id).putExtra("classifygameId", gameId));
        assertEquals("信息错误", text(screen, R.id.tv_detail_status));
        assertEquals("角色名称有误", text(screen, R.id.tv_detail_tips));
        assertTrue(screen.findViewById(R.id.ll_detail_tips).isShown());

        click(screen.findViewById(R.id.btn_reselect));
        Intent again = started(screen);
        assertEquals(CommitRebateActivity.class.getName(), again.getComponent().getClassName());
        // isApplyAgain 1 marks this as a reapplication; welfare, game, account and title are
        // passed on from the application.
        assertEquals(1, again.getIntExtra("isApplyAgain", 0));
        assertEquals(welfareId, again.getIntExtra("welfareId", 0));
        assertEquals(gameId, again.getIntExtra("classifygameId", 0));
        assertEquals("fan" + gameId, again.getStringExtra("account"));
        assertEquals("单日充值", again.getStringExtra("title"));
    }
}
