/*
 * Checks the points shop: reaching it from the home button, its pinned goods and the paged list of
 * all goods, and where clicks lead depending on whether a user is logged in. Tests use
 * PointsTestBase's per-test server and helpers. The first test routes RxJava io work to the
 * trampoline scheduler, and reset() clears that after each test.
 */
package com.dalsalor.integration.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.mvp.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class IntegralShopActivityTest extends PointsTestBase {

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theHomeOpensTheShopWhichShowsThePinnedGoodsAndPagesThroughTheRest() throws Exception {
        // Trampoline runs io work on the calling thread, so the home screen's background work
        // finishes during setup rather than racing the clicks.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        SpUtils.putBoolean(app, "first_open", true);
        login();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_home_points).performClick();
        Intent shopIntent = next();
        assertEquals(IntegralShopActivity.class.getName(), shopIntent.getComponent().getClassName());

        IntegralShopActivity shop = open(IntegralShopActivity.class, shopIntent);
        RecyclerView pinned = shop.findViewById(R.id.rcv_integral_shop_recommend);
        // The server's first answers fix what is checked: three pinned goods, and four goods on
        // page 1 of the full list.
        assertEquals(3, pinned.getAdapter().getItemCount());
        assertEquals("蓝牙耳机", text(row(pinned, 0), R.id.tv_integral_shop_name));
        assertEquals("2000积分", text(row(pinned, 0), R.id.tv_integral_shop_price_values));
        RecyclerView all = shop.findViewById(R.id.rcv_integral_shop_all);
        BaseQuickAdapter<?, ?> goods = (BaseQuickAdapter<?, ?>) all.getAdapter();
        assertEquals(4, goods.getData().size());
        assertEquals("市场参考价: 10 元", text(row(all, 1), R.id.tv_integral_shop_money));

        // the end of the list asks for page 2
        row(all, goods.getItemCount() - 1);
        settle();
        // Page 2 adds one good, making five, and the last recorded server call must carry page=2.
        assertEquals(5, goods.getData().size());
        assertEquals("2", server.calls.get(server.calls.size() - 1).params.get("page"));
        assertEquals("数据线", text(row(all, 5), R.id.tv_integral_shop_name));
    }

    @Test
    public void aGoodOpensItsExchangeTheRaffleItsPageAndALoggedOutUserTheLogin() throws Exception {
        login();
        IntegralShopActivity shop = open(IntegralShopActivity.class, new Intent(app, IntegralShopActivity.class));
        RecyclerView pinned = shop.findViewById(R.id.rcv_integral_shop_recommend);
        RecyclerView all = shop.findViewById(R.id.rcv_integral_shop_all);

        // Row 1 opens the exchange screen with that good's id 4 and type 3.
        row(all, 1).performClick();
        Intent exchange = next();
        assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
        assertEquals("4", exchange.getStringExtra("goodsId"));
        assertEquals(3, exchange.getIntExtra("goodsType", 0));

        // Pinned row 2 opens a web page whose address carries the user id, phone and good id. Only
        // its prefix is compared, because more query parameters follow it.
        row(pinned, 2).performClick();
        Intent raffle = next();
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.WebActivity", raffle.getComponent().getClassName());
        assertTrue(raffle.getStringExtra("url"), raffle.getStringExtra("url")
                .startsWith("https://app.example/Index/integralmall/raffleInfo?cid=1&appuserid=1001&phone=13800000000&goodsid=3&"));

        shop.findViewById(R.id.tv_integral_get).performClick();
        assertEquals(GradeTaskActivity.class.getName(), next().getComponent().getClassName());
        shop.findViewById(R.id.tv_right_title).performClick();
        assertEquals(ExchangeRecordActivity.class.getName(), next().getComponent().getClassName());

        // Clearing the user data logs out; after that, both the good and the record link start the
        // login screen.
        AppParamsUtils.setUserData(null);
        row(all, 1).performClick();
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.LoginActivity", next().getComponent().getClassName());
        shop.findViewById(R.id.tv_right_title).performClick();
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.LoginActivity", next().getComponent().getClassName());
    }
}
