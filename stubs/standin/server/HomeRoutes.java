// Stand-in for the backend's home services (it can't be had): the notices (newest last), the app's
// version, pay channels, share link, customer service and each user's recent recharges, kept in
// memory; the event reports are taken (the server's calls list keeps them).
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class HomeRoutes {
    public final List<Map<String, Object>> notices = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Each user's recharges by appuserid, newest last, as the recent-games answer gives them. */
    public final Map<String, List<Map<String, Object>>> recentGames = new ConcurrentHashMap<>();

    HomeRoutes(BackendServer server, AccountRoutes accounts) {
        addNotice("服务器维护公告", "<b>今晚 2:00-4:00 停服维护</b>，期间充值暂停。");
        server.route("index/user/getNewestNotice", call -> notices.isEmpty() ? fail(1, "暂无公告") : ok(notices.get(notices.size() - 1)));
        server.route("index/index/init", call -> ok(obj("version", "1.0.1", "versionCode", 2, "rechargeStatus", "1")));
        server.route("index/recharge/getPayChannel", call -> ok(obj("wechat", 1, "alipay", 1)));
        server.route("Index/user/shareStart", call -> accounts.byId(call.p("appuserid")) == null ? fail(1, "请先登录")
                : ok("https://app.example/share?uid=" + call.p("appuserid") + "&type=" + call.p("sharetype")));
        server.route("index/index/getAppInfo", call -> ok(obj("phone", "400-000-0000", "qqgroup", "300000001",
                "qqarr", Collections.singletonList(obj("qq", "800000001", "onlinetime", "9:00-22:00")),
                "wechatarr", Collections.singletonList(obj("wechat", "guardian_kf", "onlinetime", "9:00-22:00")), "min_charge", 6, "minimum_lading", 10)));
        server.route("index/recharge/getRecentGamesForPay", call -> {
            List<Map<String, Object>> games = new ArrayList<>(recentGames.getOrDefault(call.p("appuserid"), Collections.emptyList()));
            Collections.reverse(games);
            return ok(games);
        });
        server.route("index/Location/appuserActionAdd", call -> ok(null));
    }

    public Map<String, Object> addNotice(String title, String content) {
        Map<String, Object> notice = obj("id", notices.size() + 1, "title", title, "content", content);
        notices.add(notice);
        return notice;
    }

    /** A recharge of this user (type 2: a goods order, which reopens the check page), as the pay screens keep it. */
    public Map<String, Object> addRecentGame(String appuserid, int type, String gameId, String gameName, String platformId) {
        Map<String, Object> game = obj("type", type, "gameid", gameId, "pfgamename", gameName, "platformid", platformId,
                "platformname", "平台" + platformId, "gameicon", "", "platformicon", "", "account", "", "input_account", "",
                "channel", "", "channelname", "", "qq", "", "rolename", "", "user_remark", "", "server", "", "goodsid", "", "listtype", 1);
        recentGames.computeIfAbsent(appuserid, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>())).add(game);
        return game;
    }
}
