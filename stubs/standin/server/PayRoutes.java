// Stand-in for the backend's recharge services (it can't be had): the catalogue the game routes read too
// (the platforms with their names, discounts and rebates, the games each platform recharges, the accounts
// of those games: discount accounts handed out to users on request, and the accounts a download channel
// hands out), the game packages, gifts and questions, the search, each user's vouchers (the points shop's
// vouchers among them) and the orders (Alipay, WeChat and balance payments; an order is paid only by the
// balance here), each one of the user's orders (GameRoutes) and, once paid, the user's latest recharge
// (HomeRoutes); kept in memory. A paid order is recharged as the game's own server would report it (the
// recharge itself can't be had here): it is told as paid once, then as recharged.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.server.BackendServer.answer;
import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class PayRoutes {
    /** The platforms as the app's Platform table reads them (id, name, icon), with first and refill
     * discount, points per yuan (rebate), "check" ("1": its accounts are checked) and "ispay". */
    public final Map<String, Map<String, Object>> platforms = new LinkedHashMap<>();
    /** The games by id: gamename, gameicon, type ("1": recharged on its own platform 200), post
     * ("2": its goods need the game login), gift, platforms (ids). */
    public final Map<String, Map<String, Object>> games = new LinkedHashMap<>();
    /** The discount accounts: gaid, pid, gameid, account, password, channel, channelname, rolename,
     * isofficial, owner ("" while free to hand out, else the appuserid it went to, "player", or "channel":
     * a download channel hands it to anyone), remark. */
    public final List<Map<String, Object>> accounts = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** The orders by id: what the app sent (pid, account, amount, pfgameid, channel, channelName, ...) with
     * way, money (what is paid), isfirst and status (0 unpaid, 4 paid and being recharged, 1 recharged, 2 failed),
     * and the fields the user's order list reads (platform, platformname, input_account, channelname, ...). */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** Each user's vouchers by appuserid: voucher_code, money, end_time, type (1 any game, else only
     * platformid and pfgameid). */
    public final Map<String, List<Map<String, Object>>> vouchers = new ConcurrentHashMap<>();
    /** The questions of each type ("2": recharging). */
    public final List<Map<String, Object>> questions = Arrays.asList(
            obj("id", 1, "type", "2", "problem", "充值后多久到账？", "outline", "一般5分钟内到账，高峰期可能稍慢。"),
            obj("id", 2, "type", "2", "problem", "什么是折扣号？", "outline", "在折扣平台注册的游戏账号，充值可享折扣。"),
            obj("id", 3, "type", "1", "problem", "如何修改登录密码？", "outline", "在登录页点忘记密码，用短信验证码重设。"));
    private final AccountRoutes users;
    private final HomeRoutes home;
    private final BackendServer server;

    public static PayRoutes register(BackendServer s) {
        return new PayRoutes(s);
    }

    private PayRoutes(BackendServer s) {
        users = s.accounts;
        home = s.home;
        server = s;
        platform("14", "TT平台", "0.85", "0.9", "0.05", "0", 1);
        platform("15", "乐游平台", "0.8", "0.88", "0.03", "0", 0);
        platform("8", "JY平台", "0.95", "0.95", "0.02", "1", 1);
        platform("13", "SLL平台", "0.9", "0.92", "0.02", "1", 1);
        platform("100", "商城", "1", "1", "0", "0", 1);
        platform("200", "官方私服", "0.3", "0.5", "0.05", "0", 1);
        game("3001", "仙侠世界", "0", "", "新手礼包", "14", "8");
        game("3002", "剑侠情缘", "0", "", "", "15");
        game("3003", "神魔传说", "1", "2", "", "200");
        game("3004", "仙侠问道H5", "0", "", "", "14");
        account("14", "3001", "tt_player01", "player", "tt01", "TT官方", "剑客");
        account("14", "3001", "tt_twin", "player", "tt01", "TT官方", "刀客");
        account("14", "3001", "tt_twin", "player", "tt02", "TT联运", "枪客");
        account("8", "3001", "jy_player01", "player", "jy01", "JY官方", "道士");
        account("14", "3001", "tt_gift01", "", "tt01", "TT官方", "");
        account("200", "5001", "sf_player01", "player", "sf01", "官方私服", "侠客");
        account("200", "3003", "sm_player01", "player", "sm01", "官方私服", "法师");

        s.route("index/user/checkToken", c -> {
            Map<String, Object> u = users.byId(c.p("appuserid"));
            return u != null && u.get("token").equals(c.p("token")) ? ok(null) : fail(1, "登录已过期，请重新登录");
        });
        s.route("Index/index/getplatform", c -> ok(new ArrayList<>(platforms.values())));
        s.route("index/index/latelyPayGame", c -> ok(recent(c)));
        s.route("index/index/getQuestionList", c -> {
            List<Object> asked = new ArrayList<>();
            for (Map<String, Object> q : questions) {
                if (q.get("type").equals(c.p("type"))) {
                    asked.add(q);
                }
            }
            return ok(asked);
        });
        s.route("index/recharge/gameIsCheck", c -> ok(platforms.containsKey(c.p("pid")) ? platforms.get(c.p("pid")).get("check") : "0"));
        // the goods (a game of its own platform is its own goods): "2" needs the game login
        s.route("Index/Index/checkGoodsIslogin", c -> {
            Map<String, Object> goods = s.games.goods.containsKey(c.p("goodsid")) ? s.games.goods.get(c.p("goodsid")) : games.get(c.p("goodsid"));
            return goods == null ? fail(1, "商品不存在") : ok(goods.get("post"));
        });
        s.route("index/recharge/getPlatform1", c -> {
            Map<String, Object> game = games.get(c.p("gameid"));
            if (game == null) {
                return fail(1, "游戏不存在");
            }
            List<Object> list = new ArrayList<>();
            for (String pid : platformsOf(game)) {
                Map<String, Object> p = platforms.get(pid);
                list.add(obj("platformname", p.get("name"), "platformid", pid, "pfgameid", c.p("gameid"), "platformicon", "", "ispay", p.get("ispay")));
            }
            return ok(list);
        });
        s.route("index/recharge/getSearchGamesForPay", c -> {
            List<Object> charges = new ArrayList<>();
            List<Object> found = new ArrayList<>();
            String q = c.p("gamename");
            for (Map<String, Object> g : c.i("page") > 1 ? Collections.<Map<String, Object>>emptyList() : recent(c)) {
                if (String.valueOf(g.get("pfgamename")).contains(q)) {
                    charges.add(g);
                }
            }
            for (String id : c.i("page") > 1 ? Collections.<String>emptySet() : games.keySet()) {
                Map<String, Object> g = games.get(id);
                boolean own = "1".equals(g.get("type"));
                if (String.valueOf(g.get("gamename")).contains(q)) {
                    found.add(obj("gameid", id, "gamename", g.get("gamename"), "gameicon", "", "type", g.get("type"), "taglist",
                            Collections.singletonList("折扣"), "platformid", own ? "200" : "", "platformname", own ? platforms.get("200").get("name") : "", "platformicon", ""));
                }
            }
            return ok(obj("chargelist", charges, "gamelist", found));
        });
        s.route("Index/index/getH5LoginAccount", c -> {
            String last = "";
            for (Map<String, Object> g : recent(c)) {
                if (last.isEmpty() && c.p("gameid").equals(g.get("gameid")) && c.p("platformid").equals(g.get("platformid"))) {
                    last = String.valueOf(g.get("input_account"));
                }
            }
            return ok(last);
        });
        s.route("index/recharge/checkUser", c -> {
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> a : of(c.p("pid"), c.p("gameid"))) {
                if (a.get("account").equals(c.p("playAccount"))) {
                    found.add(obj("account", a.get("account"), "channel", a.get("channel"), "channelname", a.get("channelname"), "gameid", a.get("gameid"),
                            "platform", a.get("pid"), "rolename", a.get("rolename"), "isofficial", a.get("isofficial")));
                }
            }
            return found.isEmpty() ? fail(1, "此账号不是折扣号") : ok(found);
        });
        s.route("index/user/checkGetAcccount", c -> {
            if (user(c) == null) {
                return fail(1, "请先登录");
            }
            Map<String, Object> mine = owned(c.p("pid"), c.p("gameid"), c.p("appuserid"));
            if (mine != null) {
                return ok(obj("type", 1, "show_download", 1, "account", mine.get("account"), "password", mine.get("password")));
            }
            boolean download = games.containsKey(c.p("gameid")) && !platformsOf(games.get(c.p("gameid"))).contains("200");
            return ok(obj("type", owned(c.p("pid"), c.p("gameid"), "") != null ? 2 : 3, "show_download", download ? 1 : 0, "account", "", "password", ""));
        });
        s.route("index/user/getPayGameaccount", c -> {
            Map<String, Object> free = user(c) == null ? null : owned(c.p("pid"), c.p("pfgameid"), "");
            if (free == null) {
                return fail(1, "暂无折扣号");
            }
            free.put("owner", c.p("appuserid"));
            return ok(obj("gaid", free.get("gaid")));
        });
        s.route("index/user/getGameAccount", c -> {
            if (!c.signed("appuserid", "cid", "gaid", "os", "pfgameid", "phone", "timestamp")) {
                return fail(1, "签名错误");
            }
            for (Map<String, Object> a : of(null, c.p("pfgameid"))) {
                if (a.get("gaid").equals(c.p("gaid")) && (a.get("owner").equals(c.p("appuserid")) || a.get("owner").equals("channel"))) {
                    return ok(obj("account", a.get("account"), "password", a.get("password"), "remark", a.getOrDefault("remark", "")));
                }
            }
            return fail(1, "账号不存在");
        });
        s.route("index/index/getGamePlatformList", c -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> game = games.get(c.p("gameid"));
            for (String pid : game == null ? Collections.<String>emptyList() : platformsOf(game)) {
                Map<String, Object> p = platforms.get(pid);
                list.add(obj("status", 1, "strong_push", list.isEmpty() ? 2 : 1, "show_discount", 1, "pfgameid", Integer.parseInt(c.p("gameid")), "gaid", 0,
                        "rebate", p.get("rebate"), "firstrebate", p.get("rebate"), "frist_discount", p.get("first"), "refill_discount", p.get("refill"),
                        "platformicon", "", "pfgamename", game.get("gamename"), "platformname", p.get("name"), "gamename", game.get("gamename"),
                        "download_url", s.url() + "download/game.apk", "userid", "", "channel", "", "platformid", pid,
                        "explain", Collections.singletonList("首充" + p.get("first") + "折扣")));
            }
            return ok(list);
        });
        s.route("index/game/checkGameGift", c -> {
            Map<String, Object> game = games.get(c.p("pfgameid"));
            boolean gift = game != null && !"".equals(game.get("gift"));
            return ok(obj("check", gift ? 1 : 0, "content", gift ? game.get("gamename") : ""));
        });
        s.route("index/recharge/playAccountdiscount", c -> {
            Map<String, Object> p = platforms.get(c.p("pid"));
            boolean first = !paid(c.p("pid"), c.p("gameid"), c.p("playaccount"));
            return p == null ? fail(1, "该平台暂无折扣") : ok(obj("isFirst", first ? 1 : 0, "discount", p.get(first ? "first" : "refill")));
        });
        s.route("index/recharge/getPayIntergration", c -> {
            Map<String, Object> p = platforms.get(c.p("pid"));
            if (p == null) {
                return ok(null);
            }
            int score = Math.round(c.i("amount") * Float.parseFloat((String) p.get("rebate")) * 100);
            return ok(obj("msg", "本次充值可获得" + score + "积分", "score", score));
        });
        s.route("index/recharge/getVoucherList", c -> {
            List<Object> usable = new ArrayList<>();
            for (Map<String, Object> v : vouchersOf(c.p("appuserid"))) {
                if (v.get("type").equals(1) || (c.p("pid").equals(v.get("platformid") + "") && c.p("gameid").equals(v.get("pfgameid") + ""))) {
                    usable.add(v);
                }
            }
            return ok(usable);
        });
        // the points shop's vouchers (goods of type 3) the user's points buy
        s.route("index/integralmall/getExchargeVoucherList", c -> {
            int points = user(c) == null ? 0 : PointsRoutes.score(user(c));
            List<Object> affordable = new ArrayList<>();
            synchronized (s.points) {
                for (Map<String, Object> g : s.points.goods.values()) {
                    if (g.get("goodstype").equals(3) && (Integer) g.get("score") <= points) {
                        affordable.add(g);
                    }
                }
            }
            return ok(affordable);
        });
        s.route("index/recharge/rechargeali", c -> {
            Map<String, Object> o = order(c, "alipay");
            if (o.containsKey("orderid") && "1".equals(c.p("wap"))) {
                // the web payment page, which never pays; its button goes back as the page's script does
                String back = s.gson.toJson("{\"orderid\":\"" + o.get("orderid") + "\",\"platform\":" + o.get("pid") + "}");
                return "<html><body><p>支付宝 订单" + o.get("orderid") + " 应付￥" + o.get("money") + "</p>"
                        + "<button onclick='sdk.back(" + back + ")'>返回</button></body></html>";
            }
            return o.containsKey("orderid") ? with(answer(0, "success", "alipay_sdk=standin&out_trade_no=" + o.get("orderid")), o) : o;
        });
        s.route("index/recharge/wechat", c -> {
            Map<String, Object> o = order(c, "wechat");
            return !o.containsKey("orderid") ? o : ok("1".equals(c.p("wap")) ? "https://pay.example/wechat/h5?orderid=" + o.get("orderid")
                    : obj("tokenId", "tk" + o.get("orderid"), "agentId", "1664502", "orderId", o.get("orderid")));
        });
        s.route("index/recharge/rechargeshouyou", c -> {
            if (user(c) != null && !c.p("paypassword").equals(users.payPasswords.get(user(c).get("id")))) {
                return fail(1, "支付密码错误");
            }
            Map<String, Object> o = order(c, "balance");
            if (!o.containsKey("orderid")) {
                return o;
            }
            float balance = Float.parseFloat(String.valueOf(user(c).get("balance")));
            float money = Float.parseFloat((String) o.get("money"));
            if (money - balance > 0.001) {
                orders.remove(o.get("orderid"));
                GameRoutes.list(s.games.orders, c.p("appuserid")).remove(o);
                return fail(1, "余额不足");
            }
            user(c).put("balance", String.format("%.2f", balance - money));
            o.put("status", 4);
            vouchersOf(c.p("appuserid")).remove(voucher(c));
            home.addRecentGame(o);
            return with(answer(0, "success", "支付成功"), o);
        });
        s.route("index/user/orderDetail", c -> {
            Map<String, Object> o = orders.get(c.p("orderid"));
            if (o == null) {
                return fail(1, "订单不存在");
            }
            Map<String, Object> p = platforms.get(o.get("pid"));
            told(o);
            return ok(obj("gamename", o.get("pfgamename"), "platformName", p == null ? "" : p.get("name"), "money", o.get("money"), "amount", o.get("amount"),
                    "platformIcon", "", "input_account", o.get("inputaccount"), "gameicon", "", "platformid", Integer.parseInt(String.valueOf(o.get("pid"))),
                    "isfirst", o.get("isfirst"), "status", o.get("status")));
        });
    }

    /** A new unpaid order from what the app sent, or the answer refusing it; a signed web order is checked. */
    private Map<String, Object> order(BackendServer.Call c, String way) {
        Map<String, Object> user = user(c);
        if (user == null) {
            return fail(1, "请先登录");
        }
        c.params.put("phone", String.valueOf(user.get("phone")));
        if (!c.p("sign").isEmpty() && !c.signed("amount", "appuserid", "cid", "os", "pfgameid", "phone", "pid", "timestamp")) {
            return fail(1, "签名错误");
        }
        float amount = c.p("amount").matches("\\d+(\\.\\d+)?") ? Float.parseFloat(c.p("amount")) : 0;
        if (c.p("pid").isEmpty() || amount <= 0) {
            return fail(1, "订单信息有误");
        }
        Map<String, Object> voucher = voucher(c);
        if (!c.p("voucher_code").isEmpty() && voucher == null) {
            return fail(1, "代金券不可用");
        }
        Map<String, Object> p = platforms.get(c.p("pid"));
        boolean first = !paid(c.p("pid"), c.p("pfgameid"), c.p("account"));
        float money = amount * (p == null ? 1 : Float.parseFloat((String) p.get(first ? "first" : "refill")))
                - (voucher == null ? 0 : Integer.parseInt((String) voucher.get("money")));
        Map<String, Object> order = new LinkedHashMap<>(c.params);
        order.remove("paypassword");
        order.putAll(obj("orderid", "P" + (orders.size() + 1001), "way", way, "money", String.format("%.2f", Math.max(0, money)), "isfirst", first ? 1 : 0, "status", 0,
                "platform", c.p("pid"), "platformname", p == null ? "" : p.get("name"), "input_account", c.p("inputaccount"), "user_remark", c.p("userremark"),
                "channelname", c.p("channelName"), "discount", p == null ? "" : p.get(first ? "first" : "refill"), "gameicon", "", "create_time", GameRoutes.now()));
        orders.put((String) order.get("orderid"), order);
        GameRoutes.list(server.games.orders, c.p("appuserid")).add(0, order);
        return order;
    }

    /** What the order's status is told as: a paid one (4) is recharged (1) after it has been told once. */
    void told(Map<String, Object> order) {
        if (Integer.valueOf(4).equals(order.get("status")) && Boolean.TRUE.equals(order.put("told", true))) {
            order.put("status", 1);
        }
    }

    private static Map<String, Object> with(Map<String, Object> answer, Map<String, Object> order) {
        answer.put("orderid", order.get("orderid"));
        return answer;
    }

    private boolean paid(String pid, String gameid, String account) {
        for (Map<String, Object> o : orders.values()) {
            if (pid.equals(o.get("pid")) && gameid.equals(o.get("pfgameid")) && account.equals(o.get("account")) && !o.get("status").equals(0)) {
                return true;
            }
        }
        return false;
    }

    public List<Map<String, Object>> vouchersOf(String appuserid) {
        return vouchers.computeIfAbsent(appuserid, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    private Map<String, Object> voucher(BackendServer.Call c) {
        for (Map<String, Object> v : vouchersOf(c.p("appuserid"))) {
            if (v.get("voucher_code").equals(c.p("voucher_code"))) {
                return v;
            }
        }
        return null;
    }

    private void platform(String id, String name, String first, String refill, String rebate, String check, int ispay) {
        platforms.put(id, obj("id", id, "name", name, "icon", "", "first", first, "refill", refill, "rebate", rebate, "check", check, "ispay", ispay));
    }

    private void game(String id, String name, String type, String post, String gift, String... pids) {
        games.put(id, obj("gamename", name, "gameicon", "", "type", type, "post", post.isEmpty() ? "1" : post, "gift", gift, "platforms", Arrays.asList(pids)));
    }

    /** A discount account of this game on this platform; owner "" hands it out, "player" keeps it. */
    public Map<String, Object> account(String pid, String gameid, String account, String owner, String channel, String channelname, String rolename) {
        Map<String, Object> a = obj("gaid", String.valueOf(accounts.size() + 1), "pid", pid, "gameid", gameid, "account", account,
                "password", "pw" + (accounts.size() + 1), "channel", channel, "channelname", channelname, "rolename", rolename, "isofficial", 0, "owner", owner);
        accounts.add(a);
        return a;
    }

    @SuppressWarnings("unchecked")
    static List<String> platformsOf(Map<String, Object> game) {
        return (List<String>) game.get("platforms");
    }

    /** The accounts of this game (and platform, unless pid is null). */
    private List<Map<String, Object>> of(String pid, String gameid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (accounts) {
            for (Map<String, Object> a : accounts) {
                if ((pid == null || a.get("pid").equals(pid)) && a.get("gameid").equals(gameid)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    private Map<String, Object> owned(String pid, String gameid, String owner) {
        for (Map<String, Object> a : of(pid, gameid)) {
            if (a.get("owner").equals(owner)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> user(BackendServer.Call c) {
        return users.byId(c.p("appuserid"));
    }

    /** The user's recharges, newest first. */
    private List<Map<String, Object>> recent(BackendServer.Call c) {
        List<Map<String, Object>> list = new ArrayList<>(home.recentGames.getOrDefault(c.p("appuserid"), Collections.<Map<String, Object>>emptyList()));
        Collections.reverse(list);
        return list;
    }
}
