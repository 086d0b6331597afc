// Stand-in for the backend's welfare, rebate and withdrawal services (it can't be had): the welfare activities,
// the game accounts and their recharges, the applications and how they are handled, the withdrawals (spending the
// balance AccountRoutes keeps for each user) and the users each user invited, all kept in memory.
package standin.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static standin.server.BackendServer.answer;
import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class WelfareRoutes {
    /** The Alipay channel fee taken from each withdrawal. */
    public static final BigDecimal RATE = new BigDecimal("0.01");
    static final int PAGE = 10;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final Map<Integer, String> STATUS = Map.of(1, "待支付", 2, "待审核", 3, "处理中", 4, "已发放", 5, "信息错误", 6, "审核不通过", 7, "待选择奖品");

    /** The welfare activities by welfareId, as checkWelfareMsg answers them (plus "minCharge"). */
    public final Map<Integer, Map<String, Object>> welfares = new ConcurrentHashMap<>();
    /** The game accounts: {account, phone}. */
    public final List<Map<String, Object>> gameAccounts = Collections.synchronizedList(new ArrayList<>());
    /** The recharges: {account, classifygameId, date (yyyy-MM-dd), amount}. */
    public final List<Map<String, Object>> charges = Collections.synchronizedList(new ArrayList<>());
    /** The applications, newest last. */
    public final List<Map<String, Object>> applications = Collections.synchronizedList(new ArrayList<>());
    /** Each user's withdrawals by appuserid, newest first. */
    public final Map<String, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();
    /** The users each user invited, by the inviter's appuserid. */
    public final Map<String, List<Map<String, Object>>> invited = new ConcurrentHashMap<>();
    /** The demo user the start can log in as (password and pay password 123456). */
    public static final String DEMO_PHONE = "13600000000";
    private final AccountRoutes accounts;
    private int nextId = 5001;

    public static WelfareRoutes register(BackendServer s) {
        return new WelfareRoutes(s);
    }

    WelfareRoutes(BackendServer s) {
        accounts = s.accounts;
        s.route("api/activity/checkWelfareMsg", this::welfareDetail);
        s.route("api/activity/welfare", call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : welfares.values()) {
                if (w.get("classifygameId").equals(call.i("classifygameId"))) {
                    list.add(obj("welfareId", w.get("welfareId"), "title", w.get("title")));
                }
            }
            return answer(0, "success", list);
        });
        s.route("api/activity/validate", call -> {
            List<Map<String, Object>> found = find(gameAccounts, a -> call.p("account").equals(a.get("phone")) || call.p("account").equals(a.get("account")));
            return found.isEmpty() ? fail(1, "账号不存在") : ok(found);
        });
        s.route("api/activity/validateAmount", call -> {
            Map<String, Object> w = welfares.get(call.i("welfareId"));
            if (w == null || accounts.byId(call.p("appUserId")) == null) return fail(1, "参数异常");
            return ok(eligibility(w, call.p("account"), call.p("joinTime"), call.p("appUserId")));
        });
        s.route("api/activity/applyWelfare", this::apply);
        s.route("api/activity/welfareApplyDetail", call -> {
            Map<String, Object> a = application(call.i("applyResultId"), call.p("appUserId"));
            return a == null ? fail(1, "申请不存在") : ok(applyDetail(a));
        });
        s.route("api/activity/choiceAward", this::choiceAward);
        s.route("api/activity/userApplyList", call -> {
            if (accounts.byId(call.p("appUserId")) == null) return fail(1, "请先登录");
            List<Map<String, Object>> rows = find(mine(call.p("appUserId")), a -> call.i("status") == 0 || a.get("handleStatus").equals(call.i("status")));
            Map<String, Object> result = answer(0, "success", null);
            result.put("dataList", page(rows, call.i("pageNo")).stream().map(this::record).collect(Collectors.toList()));
            return result;
        });
        s.route("index/user/gameActivityApplyList", call -> accounts.byId(call.p("appuserid")) == null ? fail(1, "请先登录")
                : ok(obj("data", page(mine(call.p("appuserid")), call.i("page")).stream().map(a -> obj("id", a.get("id") + "",
                "result_remark", a.get("orderStatusMsg"), "gamename", a.get("gameName"), "create_time", a.get("commitTime"))).collect(Collectors.toList()))));
        s.route("index/user/deleteRebate", call -> {
            Map<String, Object> a = application(call.i("id"), call.p("appuserid"));
            return a != null && applications.remove(a) ? ok("删除成功") : fail(1, "记录不存在");
        });
        s.route("index/Index/appwithdrawalsRate", call -> ok(obj("rate", RATE)));
        s.route("index/Index/appwithdrawalsNew", this::withdraw);
        s.route("index/Index/appwithdrawalslist", this::withdrawals);
        s.route("index/recharge/getRegistTotal", call -> {
            if (accounts.byId(call.p("appuserid")) == null) return fail(1, "请先登录");
            List<Map<String, Object>> users = invited.getOrDefault(call.p("appuserid"), Collections.emptyList());
            return ok(obj("all", users.size() + "", "today", registeredOn(users, 0), "yesterday", registeredOn(users, 1)));
        });
        s.route("index/recharge/getRegistList", call -> accounts.byId(call.p("appuserid")) == null ? fail(1, "请先登录")
                : ok(obj("data", page(invited.getOrDefault(call.p("appuserid"), Collections.emptyList()), call.i("page")))));
        seed();
    }

    /**
     * The demo: the demo user with a balance of 100.00, welfare 1 of game 3001 (recharge 100 on one day), the user's game
     * accounts xx_fan01 (150 recharged today) and xx_fan02, two applications of xx_fan02 three days ago (one waiting for its
     * award, one with wrong information), and three invited users.
     */
    private void seed() {
        Map<String, Object> demo = accounts.addUser(DEMO_PHONE, "123456");
        demo.put("balance", "100.00");
        demo.put("paypwd", "1");
        accounts.payPasswords.put((String) demo.get("id"), "123456");
        Map<String, Object> w = addWelfare(1, 3001, "仙侠世界", "单日充值满100元送礼包", 1, 0, LocalDate.now().minusDays(7).toString(), "", 100);
        addContent(w, "充值满100元", 100, "", 1, "坐骑", "翅膀");
        addContent(w, "充值满300元", 300, "金币x300", 0);
        addGameAccount(DEMO_PHONE, "xx_fan01");
        addGameAccount(DEMO_PHONE, "xx_fan02");
        addCharge("xx_fan01", 3001, LocalDate.now().toString(), 150);
        addApplication((String) demo.get("id"), 1, "xx_fan02", 5);
        addApplication((String) demo.get("id"), 1, "xx_fan02", 7);
        for (Map<String, Object> a : applications) {
            a.put("commitTime", LocalDateTime.now().minusDays(3).format(TIME));
        }
        for (int i = 1; i <= 3; i++) {
            invite((String) demo.get("id"), DEMO_PHONE.substring(0, 10) + i, 3 - i);
        }
    }

    // ---- what the tests and the start set up

    /** A welfare activity of a game; "minCharge" is the recharge it asks for. Dates are yyyy-MM-dd. */
    public Map<String, Object> addWelfare(int welfareId, int classifygameId, String gameName, String title, int activityType,
                                          int activityTimeType, String start, String end, int minCharge) {
        Map<String, Object> w = obj("welfareId", welfareId, "classifygameId", classifygameId, "gameName", gameName, "title", title,
                "gameIcon", "", "activityType", activityType, "activityTimeType", activityTimeType, "activityTime", start,
                "activityEndTime", end, "sendType", 1, "ortherSendType", "", "sendTime", "审核通过后3个工作日内", "playerRemark", 0,
                "specialRemark", "", "activityTemplate", 1, "minCharge", minCharge, "welfareContentList", new ArrayList<Map<String, Object>>());
        welfares.put(welfareId, w);
        return w;
    }

    /** An award tier of the welfare: its award, or choiceNum awards to choose among choices. */
    @SuppressWarnings("unchecked")
    public void addContent(Map<String, Object> welfare, String awardTitle, int chargeLimit, String award, int choiceNum, String... choices) {
        ((List<Map<String, Object>>) welfare.get("welfareContentList")).add(obj("awardTitle", awardTitle, "chargeLimit", chargeLimit,
                "award", award, "choiceNum", choiceNum, "choiceAward", Arrays.asList(choices)));
    }

    public void addGameAccount(String phone, String account) {
        gameAccounts.add(obj("account", account, "phone", phone));
    }

    public void addCharge(String account, int classifygameId, String date, int amount) {
        charges.add(obj("account", account, "classifygameId", classifygameId, "date", date, "amount", amount));
    }

    /** The backend's handling of an application: its new status and, for wrong information, why. */
    public void handle(int applyResultId, int status, String errorMsg) {
        for (Map<String, Object> a : find(applications, a -> a.get("id").equals(applyResultId))) {
            a.put("handleStatus", status);
            a.put("orderStatusMsg", STATUS.get(status));
            a.put("errorMsg", errorMsg);
        }
    }

    /** An application of this user, handled up to status (as the app's apply would have sent it). */
    public int addApplication(String appUserId, int welfareId, String account, int status) {
        int id = newApplication(welfares.get(welfareId), appUserId, account, "", "剑客", "一区", "", LocalDate.now().toString(), 100);
        handle(id, status, status == 5 ? "角色名称有误" : "");
        return id;
    }

    /** A user who registered through the inviter's share, daysAgo days ago. */
    public Map<String, Object> invite(String inviterId, String phone, int daysAgo) {
        Map<String, Object> user = accounts.addUser(phone, "123456");
        Map<String, Object> row = obj("nickname", user.get("nickname"), "phone", phone.substring(0, 3) + "****" + phone.substring(7),
                "create_time", LocalDateTime.now().minusDays(daysAgo).format(TIME));
        invited.computeIfAbsent(inviterId, k -> Collections.synchronizedList(new ArrayList<>())).add(0, row);
        return row;
    }

    // ---- welfare and applications

    private Object welfareDetail(BackendServer.Call call) {
        Map<String, Object> w = welfares.get(call.i("welfareId"));
        if (w == null || call.i("classifygameId") != (int) w.get("classifygameId")) return fail(1, "福利不存在");
        Map<String, Object> data = obj();
        data.putAll(w);
        List<Map<String, Object>> mine = find(mine(call.p("appUserId")), a -> a.get("welfareId").equals(w.get("welfareId")));
        data.put("applayList", obj("classifygameId", w.get("classifygameId"), "appUserId", call.i("appUserId"), "listSize", mine.size(),
                "applyResultId", mine.isEmpty() ? 0 : mine.get(0).get("id"),
                "waitChoiceAwardSize", find(mine, a -> a.get("handleStatus").equals(7)).size()));
        boolean open = inWindow(w, LocalDate.now().toString());
        data.put("canJoin", open ? 1 : 0);
        data.put("overDate", open ? 0 : 1);
        return ok(data);
    }

    /** Whether this account may apply: the recharge on joinTime (single-day activities) or in the window, and earlier applications. */
    private Map<String, Object> eligibility(Map<String, Object> w, String account, String joinTime, String appUserId) {
        int min = (int) w.get("minCharge");
        boolean singleDay = w.get("activityType").equals(1);
        int charged = find(charges, c -> c.get("account").equals(account) && c.get("classifygameId").equals(w.get("classifygameId"))
                && (singleDay ? c.get("date").equals(joinTime) : inWindow(w, (String) c.get("date"))))
                .stream().mapToInt(c -> (int) c.get("amount")).sum();
        List<Map<String, Object>> earlier = find(applications, a -> a.get("welfareId").equals(w.get("welfareId"))
                && a.get("account").equals(account) && !a.get("handleStatus").equals(5));
        String today = LocalDate.now().toString();
        boolean todayApplied = !find(mine(appUserId), a -> a.get("classifygameId").equals(w.get("classifygameId"))
                && ((String) a.get("commitTime")).startsWith(today)).isEmpty();
        return obj("charged", charged, "reach", charged >= min, "amountMsg", charged >= min ? "" : "充值未满" + min + "元", "activityDateApply", inWindow(w, today),
                "haveApplied", !earlier.isEmpty(), "todayApplied", todayApplied, "applyMsg", "",
                "applyResultId", earlier.isEmpty() ? 0 : earlier.get(earlier.size() - 1).get("id"));
    }

    @SuppressWarnings("unchecked")
    private Object apply(BackendServer.Call call) {
        if (!call.signed(call.params.keySet().stream().filter(k -> !k.equals("sign")).toArray(String[]::new))) return fail(1, "签名错误");
        Map<String, Object> w = welfares.get(call.i("welfareId"));
        if (accounts.byId(call.p("appUserId")) == null) return fail(1, "请先登录");
        if (w == null || call.i("classifygameId") != (int) w.get("classifygameId")) return fail(1, "福利不存在");
        if (find(gameAccounts, a -> a.get("account").equals(call.p("account"))).isEmpty()) return fail(1, "账号不存在");
        if (w.get("playerRemark").equals(1) && call.p("playerRemark").trim().isEmpty()) return fail(1, "请输入备注信息");
        Map<String, Object> e = eligibility(w, call.p("account"), call.p("joinActivity"), call.p("appUserId"));
        if (!(boolean) e.get("reach")) return fail(1, (String) e.get("amountMsg"));
        if ((boolean) e.get("haveApplied") && call.i("isApplyAgain") != 1) return fail(1, "您已申请过此活动");
        int id = newApplication(w, call.p("appUserId"), call.p("account"), call.p("phoneAccount"), call.p("roleName"), call.p("server"),
                call.p("playerRemark"), call.p("joinActivity"), (int) e.get("charged"));
        return answer(0, "申请成功", id);
    }

    @SuppressWarnings("unchecked")
    private synchronized int newApplication(Map<String, Object> w, String appUserId, String account, String phoneAccount, String roleName,
                                            String server, String playerMsg, String joinActivity, int charged) {
        int id = nextId++;
        List<Map<String, Object>> contents = new ArrayList<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) w.get("welfareContentList")) {
            Map<String, Object> own = obj("welfareContentId", contents.size() + 1, "subApplyId", id + "-" + (contents.size() + 1),
                    "receiveAward", new ArrayList<String>(), "choiceAwardStatus", 0, "receiveAwardId", 0);
            own.putAll(c);
            contents.add(own);
        }
        applications.add(obj("id", id, "welfareId", w.get("welfareId"), "classifygameId", w.get("classifygameId"), "appUserId", appUserId,
                "account", account, "phoneAccount", phoneAccount, "roleName", roleName, "server", server, "playerMsg", playerMsg,
                "joinActivity", joinActivity, "gameName", w.get("gameName"), "handleStatus", 2, "orderStatusMsg", STATUS.get(2), "errorMsg", "",
                "commitTime", LocalDateTime.now().format(TIME), "contents", contents, "charged", charged));
        return id;
    }

    @SuppressWarnings("unchecked")
    private Object choiceAward(BackendServer.Call call) {
        if (!call.signed(call.params.keySet().stream().filter(k -> !k.equals("sign")).toArray(String[]::new))) return fail(1, "签名错误");
        Map<String, Object> a = application(call.i("applyResultId"), call.p("appUserId"));
        if (a == null) return fail(1, "申请不存在");
        if (!a.get("handleStatus").equals(7)) return fail(1, "该申请无需选择奖品");
        List<Map<String, Object>> contents = (List<Map<String, Object>>) a.get("contents");
        Map<String, Object> c = contents.stream().filter(x -> x.get("welfareContentId").equals(call.i("welfareContentId"))).findFirst().orElse(null);
        List<String> picked = Arrays.asList(call.p("choiceAward").split(","));
        if (c == null || picked.size() != (int) c.get("choiceNum")) return fail(1, "选择奖品数有误");
        if (!((List<String>) c.get("choiceAward")).containsAll(picked)) return fail(1, "奖品不存在");
        c.put("receiveAward", picked);
        c.put("choiceAwardStatus", 1);
        if (contents.stream().allMatch(x -> (int) x.get("choiceNum") == 0 || !((List<?>) x.get("receiveAward")).isEmpty())) handle((int) a.get("id"), 2, "");
        return answer(0, "选择成功", a.get("id"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> applyDetail(Map<String, Object> a) {
        Map<String, Object> w = welfares.get(a.get("welfareId"));
        int status = (int) a.get("handleStatus");
        List<Map<String, Object>> contents = new ArrayList<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) a.get("contents")) {
            Map<String, Object> row = obj();
            row.putAll(c);
            boolean waiting = status == 7 && (int) c.get("choiceNum") > 0 && ((List<?>) c.get("receiveAward")).isEmpty();
            row.put("resultStatus", waiting ? (w.get("activityType").equals(3) ? 7 : 1) : status);
            contents.add(row);
        }
        return obj("title", w.get("title"), "gameName", a.get("gameName"), "gameIcon", w.get("gameIcon"), "activityType", w.get("activityType"),
                "activityTimeType", w.get("activityTimeType"), "activityTime", w.get("activityTime"), "activityEndTime", w.get("activityEndTime"),
                "activityTemplate", w.get("activityTemplate"), "sendType", w.get("sendType"), "ortherSendType", w.get("ortherSendType"),
                "sendTime", w.get("sendTime"), "playerRemark", w.get("playerRemark"), "playerMsg", a.get("playerMsg"), "applyResultId", a.get("id"),
                "connectActivityId", a.get("welfareId"), "handleStatus", status, "orderStatusMsg", a.get("orderStatusMsg"),
                "chargeMoney", a.get("charged"), "orderId", "FL" + a.get("id"), "commitTime", a.get("commitTime"),
                "joinActivityTime", a.get("joinActivity"), "fanAccount", a.get("account"), "server", a.get("server"), "role", a.get("roleName"),
                "extendData", obj("errorMsg", a.get("errorMsg"), "welfareContentList", contents), "sendMsg", new ArrayList<>(), "autoSend", 0);
    }

    /** A row of the records by status. */
    private Map<String, Object> record(Map<String, Object> a) {
        Map<String, Object> w = welfares.get(a.get("welfareId"));
        int status = (int) a.get("handleStatus");
        return obj("applyResultId", a.get("id"), "welfareId", a.get("welfareId"), "classifyGameId", a.get("classifygameId"), "title", w.get("title"),
                "gameName", a.get("gameName"), "gameIcon", w.get("gameIcon"), "account", a.get("account"), "appLyTime", a.get("commitTime"),
                "activityType", w.get("activityType"), "activityTimeType", w.get("activityTimeType"), "activityTime", w.get("activityTime"),
                "activityEndTime", w.get("activityEndTime"), "playerRemark", w.get("playerRemark"), "handleStatus", status,
                "hStatusText", a.get("orderStatusMsg"), "showApplyAgain", status == 5, "contactCustomerService", status == 5 || status == 6);
    }

    private Map<String, Object> application(int id, String appUserId) {
        return find(applications, a -> a.get("id").equals(id) && a.get("appUserId").equals(appUserId)).stream().findFirst().orElse(null);
    }

    /** The user's applications, newest first. */
    private List<Map<String, Object>> mine(String appUserId) {
        List<Map<String, Object>> rows = find(applications, a -> a.get("appUserId").equals(appUserId));
        Collections.reverse(rows);
        return rows;
    }

    private static boolean inWindow(Map<String, Object> w, String date) {
        String end = (String) w.get("activityEndTime");
        return date.compareTo((String) w.get("activityTime")) >= 0 && (end == null || end.isEmpty() || date.compareTo(end) <= 0);
    }

    // ---- withdrawals

    private Object withdraw(BackendServer.Call call) {
        Map<String, Object> user = accounts.byId(call.p("appuserid"));
        if (user == null) return fail(1, "请先登录");
        BigDecimal money;
        try {
            money = new BigDecimal(call.p("money").trim());
        } catch (NumberFormatException e) {
            return fail(1, "请输入正确的金额");
        }
        if (money.signum() <= 0) return fail(1, "请输入正确的金额");
        if (call.p("alipayname").trim().isEmpty() || call.p("nickname").trim().isEmpty()) return fail(1, "请填写支付宝账号和姓名");
        if (!"1".equals(user.get("paypwd"))) return fail(1, "请先设置安全密码");
        if (!call.p("paypwd").equals(accounts.payPasswords.get(user.get("id")))) return fail(1, "安全密码错误");
        synchronized (user) {
            BigDecimal balance = new BigDecimal((String) user.get("balance"));
            if (money.compareTo(balance) > 0) return fail(1, "账户余额不足");
            user.put("balance", balance.subtract(money).setScale(2, RoundingMode.HALF_UP).toPlainString());
        }
        BigDecimal fee = money.multiply(RATE).setScale(2, RoundingMode.HALF_UP);
        withdrawals.computeIfAbsent(call.p("appuserid"), k -> Collections.synchronizedList(new ArrayList<>())).add(0, obj(
                "alipay_username", call.p("alipayname"), "nickname", call.p("nickname"), "create_time", LocalDateTime.now().format(TIME),
                "amount", money.toPlainString(), "money", money.subtract(fee).toPlainString(), "rate", RATE.toPlainString(),
                "status", "待审核", "remark", ""));
        return ok("申请成功");
    }

    private Object withdrawals(BackendServer.Call call) {
        if (accounts.byId(call.p("appuserid")) == null) return fail(1, "请先登录");
        List<Map<String, Object>> rows = withdrawals.getOrDefault(call.p("appuserid"), Collections.emptyList());
        List<Map<String, Object>> passed = find(rows, r -> r.get("status").equals("审核通过"));
        return ok(obj("data", page(rows, call.i("page")), "total", rows.size() + "", "count_money", sum(rows, "amount").toPlainString(),
                "rate_money", sum(rows, "amount").subtract(sum(rows, "money")).toPlainString(), "success_money", sum(passed, "amount").toPlainString(),
                "true_money", sum(passed, "money").toPlainString()));
    }

    private static BigDecimal sum(List<Map<String, Object>> rows, String key) {
        return rows.stream().map(r -> new BigDecimal((String) r.get(key))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    // ---- helpers

    private static String registeredOn(List<Map<String, Object>> users, int daysAgo) {
        String day = LocalDate.now().minusDays(daysAgo).toString();
        return find(users, u -> ((String) u.get("create_time")).startsWith(day)).size() + "";
    }

    /** Page pageNo (from 1) of ten rows. */
    static <T> List<T> page(List<T> rows, int pageNo) {
        int from = Math.max(pageNo - 1, 0) * PAGE;
        synchronized (rows) {
            return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE)));
        }
    }

    static List<Map<String, Object>> find(List<Map<String, Object>> rows, java.util.function.Predicate<Map<String, Object>> which) {
        synchronized (rows) {
            return rows.stream().filter(which).collect(Collectors.toList());
        }
    }
}
