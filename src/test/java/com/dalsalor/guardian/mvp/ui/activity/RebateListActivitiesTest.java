/*
 * Tests the tabbed rebate records screen and the older application list against welfare data built
 * in WelfareTestBase. welfareWithApplications adds one welfare entry dated today with fresh game
 * and welfare ids, then one application per given status, so each test controls how many records
 * fall under each status. Tab contents are read through the pager's fragment adapter. The tests
 * check counts per tab, the second page, the row actions, copying a remark, and deleting
 * applications until the list is empty.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalor.guardian.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rebate records by status (five tabs, paged) and the older application list. */
public class RebateListActivitiesTest extends WelfareTestBase {
    /**
     * Set by welfareWithApplications and compared with the ids passed to the reapply and detail
     * screens.
     */
    private int gameId;
    private int welfareId;

    private void welfareWithApplications(int... statuses) {
        gameId = nextId();
        welfareId = nextId();
        welfare.addWelfare(welfareId, gameId, "仙侠世界", "单日充值", 1, 0, TODAY, "", 100);
        for (int status : statuses) {
            // The account takes a fresh id, so every application has a distinct account to match
            // on later.
            welfare.addApplication(userId, welfareId, "fan" + nextId(), status);
        }
    }

    private static RecyclerView tabList(RebateListNewActivity screen, int tab) {
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter()).getItem(tab);
        return page.getView().findViewById(R.id.rcv_game_list);
    }

    @Test
    public void eachTabShowsTheRecordsOfItsStatus() {
        // Statuses 2, 7, 4, 5, 2, 7, 7 give seven records: three with 7, two with 2, one with 4
        // and one with 5, which are the counts the five tabs must show.
        welfareWithApplications(2, 7, 4, 5, 2, 7, 7);
        // tabPosition 1 makes the screen start on the second tab.
        RebateListNewActivity screen = open(RebateListNewActivity.class, intent(RebateListNewActivity.class).putExtra("tabPosition", 1));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        List<Integer> shown = new ArrayList<>();
        for (int tab = 0; tab < 5; tab++) {
            shown.add(dataRows(tabList(screen, tab)));
        }
        // 全部, 待选择奖品 (7), 待审核 (2), 已发放 (4), 信息错误 (5)
        assertEquals(Arrays.asList(7, 3, 2, 1, 1), shown);
        assertEquals("待选择奖品", text(row(tabList(screen, 1), 0), R.id.tv_record_status));

        click(screen.findViewById(R.id.rl_rebate_tips));
        assertEquals(RebateListActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void theRecordsPageOnAndOpenTheDetailOrANewApplication() {
        // One 5 and then eleven 2s make twelve records; the first page shows ten, and scrolling to
        // the end loads the last two.
        welfareWithApplications(5, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2);
        RebateListNewActivity screen = open(RebateListNewActivity.class, intent(RebateListNewActivity.class));
        RecyclerView all = tabList(screen, 0);
        assertEquals(10, dataRows(all));
        scrollToEnd(all);
        assertEquals(12, dataRows(all));

        // the oldest, with wrong information, offers a new application
        int last = 11;
        View wrong = row(all, last);
        assertEquals("信息错误", text(wrong, R.id.tv_record_status));
        click(wrong.findViewById(R.id.tv_record_continue));
        Intent again = started(screen);
        assertEquals(CommitRebateActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("isApplyAgain", 0));
        assertEquals(welfareId, again.getIntExtra("welfareId", 0));
        // The expected account is looked up from the welfare data, since it was built from nextId
        // when the application was added.
        Object account = welfare.applications.stream().filter(a -> a.get("welfareId").equals(welfareId) && a.get("handleStatus").equals(5))
                .findFirst().get().get("account");
        assertEquals(account, again.getStringExtra("account"));

        click(row(all, 0));
        Intent detail = started(screen);
        assertEquals(WelfareApplyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is the newest record, which is the application added last.
        assertEquals(welfare.applications.get(welfare.applications.size() - 1).get("id"), detail.getIntExtra("applyResultId", 0));
        assertEquals(gameId, detail.getIntExtra("classifygameId", 0));
    }

    @Test
    public void theOlderListCopiesARemarkAndDeletesAnApplication() throws Exception {
        // Statuses 4 then 2: newest first, row 0 holds the 2 and row 1 the 4, and each row's
        // remark shows its status text.
        welfareWithApplications(4, 2);
        RebateListActivity screen = open(RebateListActivity.class, intent(RebateListActivity.class));
        RecyclerView list = screen.findViewById(R.id.rcv_message);
        assertEquals("待审核", text(row(list, 0), R.id.tv_record_remark));

        // Copying row 1 puts that row's remark text on the clipboard.
        click(row(list, 1).findViewById(R.id.tv_record_copy));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("已发放", clipboard.getText().toString());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());

        int before = welfare.applications.size();
        // clickAndAwaitRequest waits for the delete request, so the server's list and the rows can
        // be checked right after.
        clickAndAwaitRequest(row(list, 0).findViewById(R.id.tv_record_remove));
        assertEquals(before - 1, welfare.applications.size());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, dataRows(list));
        assertEquals("已发放", text(row(list, 0), R.id.tv_record_remark));
        // the last one deleted: the list is empty
        clickAndAwaitRequest(row(list, 0).findViewById(R.id.tv_record_remove));
        assertEquals(before - 2, welfare.applications.size());
        assertEquals(0, dataRows(list));
    }
}
