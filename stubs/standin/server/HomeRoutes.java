// Stand-in for the backend's home services (it can't be had): the notices (newest last), the app's
// version, pay channels (the web payment page for Alipay and WeChat when the setting WEB_PAY is true),
// share link, customer service and each user's recent recharges (the orders paid), kept in memory; the
// event reports are taken (the server's calls list keeps them).
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class HomeRoutes {
    /** The stand-in's setting (a system property, e.g. -Dstandin.webpay=true): Alipay and WeChat pay on their web page. */
    public static final String WEB_PAY = "standin.webpay";
    public final List<Map<String, Object>> notices = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Each user's recharges by appuserid, newest last, as the recent-games answer gives them: one a game, platform and goods. */
    public final Map<String, List<Map<String, Object>>> recentGames = new ConcurrentHashMap<>();
    private final BackendServer server;

    HomeRoutes(BackendServer server, AccountRoutes accounts) {
        this.server = server;
        addNotice("服务器维护公告", "<b>今晚 2:00-4:00 停服维护</b>，期间充值暂停。");
        server.route("index/user/getNewestNotice", call -> notices.isEmpty() ? fail(1, "暂无公告") : ok(notices.get(notices.size() - 1)));
        server.route("index/index/init", call -> ok(obj("version", "1.0.1", "versionCode", 2, "rechargeStatus", "1")));
        server.route("index/recharge/getPayChannel", call -> {
            int way = Boolean.getBoolean(WEB_PAY) ? 2 : 1;
            return ok(obj("wechat", way, "alipay", way));
        });
        server.route("Index/user/shareStart", call -> accounts.byId(call.p("appuserid")) == null ? fail(1, "请先登录")
                : ok("https://app.example/share?uid=" + call.p("appuserid") + "&type=" + call.p("sharetype")));
        server.route("index/index/getAppInfo", call -> ok(obj("phone", "400-000-0000", "qqgroup", "300000001",
                "qqarr", Collections.singletonList(obj("qq", "800000001", "onlinetime", "9:00-22:00")),
                "wechatarr", Collections.singletonList(obj("wechat", "guardian_kf", "onlinetime", "9:00-22:00")), "min_charge", 6, "minimum_lading", 10)));
        server.route("index/recharge/getRecentGamesForPay", call -> {
            List<Map<String, Object>> games = new ArrayList<>(recentGames.getOrDefault(call.p("appuserid"), Collections.emptyList()));
            Collections.reverse(games);
            return ok(GameRoutes.page(games, call.i("page")));
        });
        server.route("index/Location/appuserActionAdd", call -> ok(null));
    }

    public Map<String, Object> addNotice(String title, String content) {
        Map<String, Object> notice = obj("id", notices.size() + 1, "title", title, "content", content);
        notices.add(notice);
        return notice;
    }

    /** A paid order as its user's latest recharge: type 2 (reopens the check page) on a platform whose accounts are
     * checked, else 1; listtype 2 for goods (platform 100), with the goods' price, stock and exchange. */
    public void addRecentGame(Map<String, Object> order) {
        Map<String, Object> p = server.pay.platforms.getOrDefault(order.get("pid"), obj());
        Map<String, Object> goods = server.games.goods.get(String.valueOf(order.get("goodsid")));
        Map<String, Object> game = obj("type", "1".equals(p.get("check")) ? 2 : 1, "listtype", "100".equals(order.get("pid")) ? 2 : 1,
                "gameid", order.get("pfgameid"), "pfgamename", order.get("pfgamename"), "platformid", order.get("pid"), "platformname", p.get("name"),
                "gameicon", "", "platformicon", "", "account", order.get("account"), "input_account", order.get("inputaccount"),
                "channel", order.get("channel"), "channelname", order.get("channelName"), "qq", order.get("qq"), "rolename", order.get("rolename"),
                "user_remark", order.get("userremark"), "server", order.get("server"), "goodsid", order.get("goodsid"),
                "frist_discount", p.get("first"), "refill_discount", p.get("refill"));
        GameRoutes.withGoods(game, goods);
        List<Map<String, Object>> mine = recentGames.computeIfAbsent((String) order.get("appuserid"),
                k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        synchronized (mine) {
            mine.removeIf(g -> Objects.equals(g.get("gameid"), game.get("gameid")) && Objects.equals(g.get("platformid"), game.get("platformid"))
                    && Objects.equals(g.get("goodsid"), game.get("goodsid")));
            mine.add(game);
        }
    }
}
