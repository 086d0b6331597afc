// Stand-in for the backend's points shop (it can't be had): the goods, the points tasks and daily sign-in,
// each user's points history, delivery addresses and redemptions, and the games by category the tasks
// open (games of the catalogue in PayRoutes), kept in memory. A user's points are the "score" of that user
// in AccountRoutes; the pay password the redemptions ask for is kept there too. A voucher redeemed
// (goods of type 3) is the user's voucher in PayRoutes.
package standin.server;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class PointsRoutes {
    /** Goods on one page of the shop; records and history rows on one page. */
    public static final int GOODS_PAGE = 4, PAGE = 10;
    public static final int SIGN_IN_SCORE = 10;
    /** The goods by id, in shop order ("stick": pinned to the top). */
    public final Map<String, Map<String, Object>> goods = new LinkedHashMap<>();
    /** By appuserid, newest first: the points history, the redemptions, the delivery addresses. */
    public final Map<String, List<Map<String, Object>>> history = new LinkedHashMap<>(), records = new LinkedHashMap<>(),
            addresses = new LinkedHashMap<>();
    /** By appuserid: the day of the last sign-in. */
    public final Map<String, String> signedIn = new LinkedHashMap<>();
    /** The game categories the tasks send a user to, and the games of each by category id. */
    public final List<Map<String, Object>> categories = new ArrayList<>();
    public final Map<String, List<Map<String, Object>>> categoryGames = new LinkedHashMap<>();
    private final AccountRoutes accounts;
    private final BackendServer server;

    private PointsRoutes(BackendServer server) {
        this.server = server;
        this.accounts = server.accounts;
        addGoods(1, "蓝牙耳机", 2000, 5, "199", true, "包邮到家，兑换后 3 个工作日内发货");
        addGoods(2, "游戏点卡 30 元", 300, 20, "30", true, "兑换后即得卡号卡密");
        addGoods(5, "幸运大抽奖", 50, 999, "0", true, "每次抽奖消耗 50 积分");
        addGoods(3, "10 元返币券", 100, 99, "10", false, "充值时抵扣");
        addGoods(4, "定制 T 恤", 800, 10, "59", false, "请在备注里写上尺码");
        addGoods(6, "新手礼包", 50, 100, "5", false, "礼包激活码 30 天内有效");
        addGoods(7, "VIP 游戏账号", 400, 3, "40", false, "兑换后即得账号密码");
        addGoods(1, "数据线", 150, 30, "19.9", false, "包邮到家");
        addCategory("1", "角色扮演", "3001", "3002");
        addCategory("2", "策略", "3003");
        addCategory("3", "休闲", "3004");
        Map<String, Object> user = accounts.users.get(AccountRoutes.TEST_PHONE);
        addScore(user, 500, "新用户奖励");
        list(addresses, (String) user.get("id")).add(obj("address", "北京市朝阳区建国路 88 号", "phone", AccountRoutes.TEST_PHONE, "person", "张三"));
    }

    public static PointsRoutes register(BackendServer s) {
        PointsRoutes p = new PointsRoutes(s);
        String at = "index/integralmall/";
        s.route(at + "goodsList", call -> {
            List<Map<String, Object>> all = new ArrayList<>(), stick = new ArrayList<>();
            synchronized (p) {
                for (Map<String, Object> g : p.goods.values()) {
                    (Boolean.TRUE.equals(g.get("stick")) ? stick : all).add(g);
                }
                return ok(obj("sticklist", stick, "data", page(all, call.i("page"), GOODS_PAGE)));
            }
        });
        s.route(at + "goodsInfo", call -> p.goods.containsKey(call.p("goodsid")) ? ok(p.goods.get(call.p("goodsid"))) : fail(1, "商品不存在"));
        s.route(at + "getAppuserScore", call -> p.user(call) == null ? fail(1, "请先登录") : ok(String.valueOf(score(p.user(call)))));
        s.route(at + "planList", p::plans);
        s.route(at + "signIn", p::signIn);
        s.route(at + "goodsChargeAdd", p::exchange);
        s.route(at + "appuserAddress", call -> {
            List<Map<String, Object>> rows = p.rows(p.addresses, call, 1, Integer.MAX_VALUE);
            return p.user(call) == null ? fail(1, "请先登录") : rows.isEmpty() ? fail(1, "暂无收货地址") : ok(rows);
        });
        s.route(at + "chargeList", call -> p.user(call) == null ? fail(1, "请先登录") : ok(obj("data", p.rows(p.records, call, call.i("page"), PAGE))));
        s.route(at + "myScoreList", call -> p.user(call) == null ? fail(1, "请先登录")
                : ok(obj("user_score", String.valueOf(score(p.user(call))), "data", p.rows(p.history, call, call.i("page"), PAGE))));
        s.route("index/index/categoryList", call -> ok(p.categories));
        s.route("index/index/getallgametow", call -> ok(obj("data",
                page(p.categoryGames.getOrDefault(call.p("categoryid"), Collections.emptyList()), call.i("page"), PAGE))));
        return p;
    }

    public synchronized Map<String, Object> addGoods(int type, String name, int score, int stock, String money, boolean stick, String remark) {
        String id = String.valueOf(goods.size() + 1);
        Map<String, Object> g = obj("id", id, "goodstype", type, "goodsname", name, "goodsicon", "", "score", score, "stock", stock,
                "money", money, "stick", stick, "remark", remark);
        goods.put(id, g);
        return g;
    }

    /** A category with these games of the catalogue, each on its first platform. */
    public synchronized void addCategory(String id, String name, String... gameIds) {
        categories.add(obj("id", id, "name", name));
        List<Map<String, Object>> list = list(categoryGames, id);
        for (String gameId : gameIds) {
            Map<String, Object> game = server.pay.games.get(gameId);
            list.add(obj("pfgameid", gameId, "gamename", game.get("gamename"), "gameicon", "", "platformid", PayRoutes.platformsOf(game).get(0)));
        }
    }

    /** Adds (or with a negative score takes) points of the user and writes the history row. */
    public synchronized void addScore(Map<String, Object> user, int score, String plan) {
        user.put("score", score(user) + score);
        list(history, (String) user.get("id")).add(0, obj("create_time", now(), "score", (score > 0 ? "+" : "") + score, "planname", plan));
    }

    public static int score(Map<String, Object> user) {
        Object s = user.get("score");
        return s == null ? 0 : (Integer) s;
    }

    private Map<String, Object> user(BackendServer.Call call) {
        return accounts.byId(call.p("appuserid"));
    }

    private synchronized List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, String userId) {
        return lists.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** A page of the caller's rows. */
    private synchronized List<Map<String, Object>> rows(Map<String, List<Map<String, Object>>> lists, BackendServer.Call call, int page, int size) {
        return page(list(lists, call.p("appuserid")), page, size);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    private synchronized Object plans(BackendServer.Call call) {
        boolean signed = LocalDate.now().toString().equals(signedIn.get(call.p("appuserid")));
        List<Map<String, Object>> list = new ArrayList<>();
        Object[][] plans = {{1, "每日签到", "每天签到一次", SIGN_IN_SCORE}, {2, "发布圈子", "在圈子里发布一条动态", 20},
                {3, "回复圈子", "回复一条圈子动态", 5}, {4, "游戏纠错", "为游戏信息纠错", 10}, {5, "分享游戏", "把游戏分享给好友", 10},
                {7, "分享APP", "把 APP 分享给好友", 20}, {10, "充值", "任意充值一笔", 50}};
        for (Object[] plan : plans) {
            list.add(obj("id", plan[0], "show", signed && plan[0].equals(1) ? 2 : 1, "name", plan[1], "describe", plan[2], "score", plan[3]));
        }
        return ok(obj("list", list));
    }

    private synchronized Object signIn(BackendServer.Call call) {
        Map<String, Object> user = user(call);
        String today = LocalDate.now().toString();
        if (!call.signed("appuserid", "cid", "os", "phone", "timestamp")) {
            return fail(1, "签名错误");
        } else if (user == null) {
            return fail(1, "请先登录");
        } else if (today.equals(signedIn.get(call.p("appuserid")))) {
            return fail(1, "今天已经签到过了，明天再来吧");
        }
        signedIn.put(call.p("appuserid"), today);
        addScore(user, SIGN_IN_SCORE, "每日签到");
        return ok("签到成功，积分+" + SIGN_IN_SCORE);
    }

    /** A redemption: checks the signature, the pay password, the stock, the points and the type's fields. */
    private synchronized Object exchange(BackendServer.Call call) {
        Map<String, Object> user = user(call), g = goods.get(call.p("goodsid"));
        int type = g == null ? 0 : (Integer) g.get("goodstype"), price = g == null ? 0 : (Integer) g.get("score");
        if (!call.signed("appuserid", "cid", "goodsid", "os", "paypwd", "phone", "timestamp")) {
            return fail(1, "签名错误");
        } else if (user == null) {
            return fail(1, "请先登录");
        } else if (g == null || type == 5) {
            return fail(1, "商品不存在");
        } else if (accounts.payPasswords.get(user.get("id")) == null) {
            return fail(1, "请先设置安全密码");
        } else if (!call.p("paypwd").equals(accounts.payPasswords.get(user.get("id")))) {
            return fail(1, "安全密码错误");
        } else if ((Integer) g.get("stock") <= 0) {
            return fail(1, "该商品已兑完");
        } else if (score(user) < price) {
            return fail(1, "积分不足，兑换失败");
        } else if (type == 1 && (call.p("address").isEmpty() || call.p("contact_person").isEmpty() || call.p("contact_phone").isEmpty())) {
            return fail(1, "请填写完整的收货地址");
        } else if (type == 4 && call.p("remark").isEmpty()) {
            return fail(1, "请填写备注");
        }
        String secret = UUID.randomUUID().toString().replace("-", "");
        String later = LocalDate.now().plusDays(30).toString();
        Map<String, Object> data = type == 2 ? obj("card", "8" + secret.substring(0, 15).replaceAll("[a-f]", "0"), "password", secret.substring(16, 24))
                : type == 7 ? obj("account", "vip" + secret.substring(0, 6), "password", secret.substring(16, 24))
                : type == 6 ? obj("code", secret.substring(0, 12).toUpperCase(), "end_time", later)
                : type == 3 ? obj("end_time", later) : obj();
        g.put("stock", (Integer) g.get("stock") - 1);
        addScore(user, -price, "兑换" + g.get("goodsname"));
        Map<String, Object> record = obj("goodstype", type, "goodsicon", g.get("goodsicon"), "goodsname", g.get("goodsname"), "score", price,
                "money", g.get("money"), "create_time", now(), "sendgoods_time", "", "express_orderid", "", "remark", call.p("remark"),
                "address", call.p("address"), "contact_person", call.p("contact_person"), "contact_phone", call.p("contact_phone"),
                "card_password", data.get("password"));
        record.putAll(data);
        list(records, call.p("appuserid")).add(0, record);
        if (type == 3) {
            server.pay.vouchersOf(call.p("appuserid")).add(obj("voucher_code", "V" + secret.substring(0, 10).toUpperCase(), "money", g.get("money"),
                    "end_time", LocalDate.now().plusDays(30).atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), "type", 1, "platformid", 0, "pfgameid", 0));
        }
        Map<String, Object> address = obj("address", call.p("address"), "phone", call.p("contact_phone"), "person", call.p("contact_person"));
        if (type == 1 && !list(addresses, call.p("appuserid")).contains(address)) {
            list(addresses, call.p("appuserid")).add(0, address);
        }
        return ok(data);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
