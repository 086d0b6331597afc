// Stand-in for the backend's games, downloads, orders and pages (it can't be had): the games the search
// finds, each game's download channels and discounts (its platforms, names, discounts, rebates and
// accounts are the catalogue of PayRoutes), the private-server and goods products, each user's orders
// (the pay screens' orders among them), recent downloads, messages, share points and earnings, kept in
// memory. A platform-coin order is kept as the user's order ("充值中": the stand-in payments never pay).
// The game packages are a made-up package (GAME_PACKAGE).
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class GameRoutes {
    public static final int PAGE = 10;
    /** The binary manifest aapt compiles from <manifest package="com.example.game" />. */
    private static final String MANIFEST = ""
            + "AwAIAMgCAAABABwA4AEAAAwAAAAAAAAAAAAAAEwAAAAAAAAAAAAAACYAAABcAAAAbgAAAMYAAADKAAAA3AAAABABAABEAQAAWAEA"
            + "AHwBAACMAQAAEQBjAG8AbQBwAGkAbABlAFMAZABrAFYAZQByAHMAaQBvAG4AAAAZAGMAbwBtAHAAaQBsAGUAUwBkAGsAVgBlAHIA"
            + "cwBpAG8AbgBDAG8AZABlAG4AYQBtAGUAAAAHAGEAbgBkAHIAbwBpAGQAAAAqAGgAdAB0AHAAOgAvAC8AcwBjAGgAZQBtAGEAcwAu"
            + "AGEAbgBkAHIAbwBpAGQALgBjAG8AbQAvAGEAcABrAC8AcgBlAHMALwBhAG4AZAByAG8AaQBkAAAAAAAAAAcAcABhAGMAawBhAGcA"
            + "ZQAAABgAcABsAGEAdABmAG8AcgBtAEIAdQBpAGwAZABWAGUAcgBzAGkAbwBuAEMAbwBkAGUAAAAYAHAAbABhAHQAZgBvAHIAbQBC"
            + "AHUAaQBsAGQAVgBlAHIAcwBpAG8AbgBOAGEAbQBlAAAACABtAGEAbgBpAGYAZQBzAHQAAAAQAGMAbwBtAC4AZQB4AGEAbQBwAGwA"
            + "ZQAuAGcAYQBtAGUAAAAGADEAMAAuADAALgAwAAAAAgAyADkAAACAAQgAEAAAAHIFAQFzBQEBAAEQABgAAAABAAAA/////wIAAAAD"
            + "AAAAAgEQAIgAAAABAAAA//////////8IAAAAFAAUAAUAAAAAAAAAAwAAAAAAAAD/////CAAAEB0AAAADAAAAAQAAAAoAAAAIAAAD"
            + "CgAAAP////8FAAAACQAAAAgAAAMJAAAA/////wYAAAALAAAACAAAEB0AAAD/////BwAAAAoAAAAIAAADCgAAAAMBEAAYAAAAAQAA"
            + "AP//////////CAAAAAEBEAAYAAAAAQAAAP////8CAAAAAwAAAA==";
    /** The game package served: a zip of that manifest and the 96 KB of CommonRoutes (stored, so it comes in steps). */
    public static final byte[] GAME_PACKAGE = gamePackage();

    private static byte[] gamePackage() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(Base64.getDecoder().decode(MANIFEST));
            ZipEntry data = new ZipEntry("assets/game.dat");
            CRC32 crc = new CRC32();
            crc.update(CommonRoutes.GAME_APK);
            data.setMethod(ZipEntry.STORED);
            data.setSize(CommonRoutes.GAME_APK.length);
            data.setCrc(crc.getValue());
            zip.putNextEntry(data);
            zip.write(CommonRoutes.GAME_APK);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
    public final List<Map<String, Object>> games = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** By game id: its download channels. */
    public final Map<String, List<Map<String, Object>>> channels = new ConcurrentHashMap<>();
    /** The private-server and goods products by goods id; "post" "2": the goods need the game login. */
    public final Map<String, Map<String, Object>> goods = new ConcurrentHashMap<>();
    /** By appuserid, newest first: orders, recent downloads, messages; and share points. */
    public final Map<String, List<Map<String, Object>>> orders = new ConcurrentHashMap<>();
    public final Map<String, List<Map<String, Object>>> downloads = new ConcurrentHashMap<>();
    public final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    public final Map<String, Integer> sharePoints = new ConcurrentHashMap<>();
    private final AccountRoutes accounts;
    private final BackendServer server;
    private int nextOrder = 1;

    GameRoutes(BackendServer server, AccountRoutes accounts) {
        this.server = server;
        this.accounts = accounts;
        seed();
        server.route("index/index/checkgamename23", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            synchronized (games) {
                for (Map<String, Object> game : games) {
                    if (String.valueOf(game.get("gamename")).toLowerCase().contains(call.p("gamename").trim().toLowerCase())) {
                        found.add(game);
                    }
                }
            }
            return ok(obj("data", page(found, call.i("page"))));
        });
        server.route("index/index/getgamedownloadinfox", call -> ok(channels.getOrDefault(call.p("gameid"), new ArrayList<>())));
        // the discounts of the game's platforms
        server.route("index/index/checkgamediscountx", call -> {
            List<Map<String, Object>> found = new ArrayList<>();
            Map<String, Object> game = server.pay.games.get(call.p("gameid"));
            for (String pid : game == null ? new ArrayList<String>() : PayRoutes.platformsOf(game)) {
                Map<String, Object> p = server.pay.platforms.get(pid);
                found.add(obj("gameid", call.p("gameid"), "platformid", pid, "gamename", game.get("gamename"),
                        "frist_discount", p.get("first"), "refill_discount", p.get("refill")));
            }
            return ok(found);
        });
        server.route("index/user/goodsInfo", call -> goods.containsKey(call.p("gid")) ? ok(goods.get(call.p("gid"))) : fail(1, "商品不存在"));
        server.route("index/Game/gameSearchRecordList", call -> user(call) == null ? fail(1, "请先登录")
                : ok(obj("chargelist", new ArrayList<>(), "download", list(downloads, call.p("appuserid")))));
        server.route("index/user/chargeList", call -> {
            if (user(call) == null) {
                return fail(1, "请先登录");
            }
            List<Map<String, Object>> shown = page(list(orders, call.p("appuserid")), call.i("page"));
            for (Map<String, Object> o : shown) {
                server.pay.told(o);
                withGoods(o, goods.get(String.valueOf(o.get("goodsid"))));
            }
            return ok(obj("data", shown));
        });
        server.route("index/recharge/recharge", call -> {
            Object refused = refuseCoinOrder(call);
            if (refused != null) {
                return refused;
            }
            Map<String, Object> order = addCoinOrder(call.p("appuserid"), call.p("amount"));
            return "1".equals(call.p("wap")) ? "<html><body>平台币充值 ￥" + call.p("amount") + "</body></html>"
                    : ok("orderid=" + order.get("orderid") + "&subject=平台币&total_amount=" + call.p("amount"));
        });
        server.route("index/recharge/rechargeWechat", call -> {
            Object refused = refuseCoinOrder(call);
            if (refused != null) {
                return refused;
            }
            Object orderId = addCoinOrder(call.p("appuserid"), call.p("amount")).get("orderid");
            return "1".equals(call.p("wap")) ? ok("https://pay.wechat.example/wap?orderid=" + orderId)
                    : ok(obj("tokenId", "tk" + orderId, "agentId", "2000001", "orderId", orderId));
        });
        server.route("index/user/userMessage", call -> user(call) == null ? fail(1, "请先登录")
                : ok(obj("data", page(list(messages, call.p("appuserid")), call.i("page")))));
        server.route("index/integralmall/shareScoreAdd", call -> {
            Map<String, Object> user = user(call);
            if (user == null) {
                return fail(1, "请先登录");
            } else if (!call.signed("appuserid", "cid", "os", "phone", "timestamp", "type")) {
                return fail(2, "签名错误");
            }
            sharePoints.merge(call.p("appuserid"), 5, Integer::sum);
            return ok("分享成功，积分+5");
        });
        server.route("index/recharge/getTotalCommision", call -> user(call) == null ? fail(1, "请先登录")
                : ok(obj("all", "0.00", "today", "0.00", "yesterday", "0.00")));
        for (String apk : new String[]{"xianxia", "jianxia", "shenmo", "sifu"}) {
            server.route("download/" + apk + ".apk", call -> GAME_PACKAGE);
        }
    }

    private Map<String, Object> user(BackendServer.Call call) {
        return accounts.byId(call.p("appuserid"));
    }

    /** A coin order is signed over amount, appuserid, cid, os, phone (the user's) and timestamp, of 1 or more. */
    private Object refuseCoinOrder(BackendServer.Call call) {
        Map<String, Object> user = user(call);
        if (user == null) {
            return fail(1, "请先登录");
        }
        call.params.put("phone", String.valueOf(user.get("phone")));
        if (!call.signed("amount", "appuserid", "cid", "os", "phone", "timestamp")) {
            return fail(2, "签名错误");
        }
        return call.i("amount") < 1 ? fail(1, "充值金额有误") : null;
    }

    static List<Map<String, Object>> list(Map<String, List<Map<String, Object>>> lists, String user) {
        return lists.computeIfAbsent(user, k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    static List<Map<String, Object>> page(List<Map<String, Object>> all, int page) {
        synchronized (all) {
            int from = Math.max(0, page - 1) * PAGE;
            return from >= all.size() ? new ArrayList<Map<String, Object>>()
                    : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
        }
    }

    /** A goods order's row (the order history, the recent recharges) with the goods' name, price, stock and exchange. */
    static void withGoods(Map<String, Object> row, Map<String, Object> goods) {
        if (goods == null || !goods.containsKey("stock")) {
            return;
        }
        for (String k : new String[]{"goodsname", "goodsmoney", "stock", "exchange_money", "exchange_ratio", "exchange_unit"}) {
            row.putIfAbsent(k, goods.get(k));
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** An unpaid platform-coin order (platform "0") of this user. */
    public Map<String, Object> addCoinOrder(String appuserid, String amount) {
        return addOrder(appuserid, "0", "平台币", "", "", amount, "0");
    }

    /** An order of this user, newest first; status 1 paid, 2 failed, else paying. */
    public synchronized Map<String, Object> addOrder(String appuserid, String platform, String gameName, String gameId, String goodsId,
                                                     String amount, String status) {
        Map<String, Object> order = obj("orderid", "GD" + (100000 + nextOrder++), "platform", platform, "pfgamename", gameName,
                "pfgameid", gameId, "goodsid", goodsId, "amount", amount, "status", status, "create_time", now(),
                "platformname", platformName(platform), "server", "", "rolename", "", "user_remark", "", "qq", "",
                "input_account", "", "account", "", "discount", "", "gameicon", "", "channel", "", "channelname", "");
        list(orders, appuserid).add(0, order);
        return order;
    }

    public Map<String, Object> addMessage(String appuserid, String type, int ctype, String title, String message) {
        Map<String, Object> m = obj("type", type, "ctype", ctype, "title", title, "message", message, "create_time", now());
        list(messages, appuserid).add(0, m);
        return m;
    }

    private String platformName(String id) {
        Map<String, Object> p = server.pay.platforms.get(id);
        return p == null ? "" : String.valueOf(p.get("name"));
    }

    /** type 2/3 a game (its page), else a product: goodstype 1 goods, else a private server. */
    private void game(String id, String name, String type, String goodstype, int ispay, String showBt, int device) {
        games.add(obj("gameid", id, "gamename", name, "gameicon", "", "type", type, "goodstype", goodstype,
                "show_bt", showBt, "platformid", "0", "ispay", ispay, "device", device));
    }

    /** A download channel of the game on one of its platforms, with the platform's rebate; status 2: not downloaded here. */
    private void channel(String gameId, String platform, String url, int status, String gaid) {
        channels.computeIfAbsent(gameId, k -> new ArrayList<>()).add(obj("download_url", url,
                "rebate", server.pay.platforms.get(platform).get("rebate"), "status", status, "pfgameid", Integer.parseInt(gameId), "gaid", gaid,
                "pfgamename", gameName(gameId), "platformid", platform, "platformname", platformName(platform), "channel", "c" + platform));
    }

    /** The name the catalogue gives the game. */
    private String gameName(String id) {
        return String.valueOf(server.pay.games.get(id).get("gamename"));
    }

    private void seed() {
        game("3001", gameName("3001"), "2", "0", 1, "1", 1);
        game("3002", gameName("3002"), "3", "0", 0, "1", 1);
        game("3003", gameName("3003"), "2", "0", 1, "1", 1);
        game("3004", gameName("3004"), "2", "0", 1, "1", 4);
        game("5001", "仙侠世界 私服", "1", "2", 0, "0", 1);
        game("5002", "仙侠世界 极品装备", "1", "1", 0, "0", 1);
        String cdn = "http://cdn.game.example/download/";
        Map<String, Object> guest = server.pay.account("8", "3001", "jy_guest01", "channel", "jy01", "JY官方", "");
        guest.put("remark", "首次登录请修改密码");
        channel("3001", "14", cdn + "xianxia.apk", 1, "0");
        channel("3001", "8", cdn + "jianxia.apk", 1, (String) guest.get("gaid"));
        channel("3002", "15", "", 2, "0");
        channel("3003", "200", cdn + "shenmo.apk", 1, "0");
        channel("3004", "14", "http://h5.game.example/play/3004", 1, "0");
        Map<String, Object> own = server.pay.platforms.get("200");
        goods.put("5001", obj("id", "5001", "status", "1", "downloadurl", cdn + "sifu.apk", "os", "1", "icon", "", "post", "1",
                "platform", own.get("name"), "gamename", "仙侠世界 私服", "first_discount", own.get("first"), "refill_discount", own.get("refill"), "type", "1",
                "goodsname", "仙侠世界 满V私服", "goodsdesc", "上线送满级VIP，元宝无限，经典三职业。",
                "imglist", java.util.Arrays.asList("http://img.game.example/5001/1.jpg", "http://img.game.example/5001/2.jpg")));
        goods.put("5002", obj("id", "5002", "status", "1", "downloadurl", "", "os", "1", "icon", "", "post", "1", "platform", platformName("100"),
                "gamename", "仙侠世界", "first_discount", "", "refill_discount", "", "type", "2", "goodsname", "极品装备礼包",
                "goodsdesc", "含屠龙刀一把、神兽坐骑一只。", "imglist", new ArrayList<>(),
                "goodsmoney", "6", "stock", 5, "exchange_money", 1, "exchange_ratio", 10, "exchange_unit", "元宝"));
        String user = String.valueOf(accounts.users.get(AccountRoutes.TEST_PHONE).get("id"));
        addOrder(user, "14", "仙侠世界", "3001", "", "98", "0");
        addOrder(user, "200", "仙侠世界 私服", "5001", "5001", "30", "2");
        addOrder(user, "100", "仙侠世界", "3001", "5002", "64", "1");
        list(downloads, user).add(obj("pfgamename", "仙侠世界 私服", "classifygameid", "0", "gameicon", "", "type", "1",
                "goodstype", "2", "goodsid", "5001", "platformid", "200"));
        addMessage(user, "公告", 0, "欢迎来到游戏守护", "<p>新人首充享<b>5折</b>，详见<a href=\"https://app.example/notice/1\">活动说明</a>。</p>");
        addMessage(user, "评论", 1, "你的评价有新回复", "玩家回复了你对《仙侠世界》的评价。");
        addMessage(user, "礼包", 9, "礼包提醒", "《仙侠世界》新手礼包已可领取。");
    }
}
