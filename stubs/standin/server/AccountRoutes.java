// Stand-in for the backend's accounts (it can't be had): the users, kept in memory, the login, the SMS
// codes (kept here in place of a text message), registering, resetting the password, the pay password
// and the nickname. Seeded with one test user: phone 13800000000, password 123456.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import static standin.server.BackendServer.answer;
import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class AccountRoutes {
    public static final String TEST_PHONE = "13800000000";
    public static final String TEST_PASSWORD = "123456";

    /** The users by phone, each as the app's UserDataBean reads it; "password" stays on the server. */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** The SMS code last sent, by its use ("1" register, "2" reset password, "3" pay password) and phone: "2:138...". */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** The pay passwords by user id (the user data only says whether one is set: "paypwd" "1"). */
    public final Map<String, String> payPasswords = new ConcurrentHashMap<>();
    /** The code sent last (the start's steps type it as "{sms}"). */
    public volatile String lastCode;
    private final Random random = new Random();
    private int nextId = 1001;

    AccountRoutes(BackendServer server) {
        addUser(TEST_PHONE, TEST_PASSWORD);
        server.route("index/user/userLogin", call -> {
            Map<String, Object> user = users.get(call.p("account"));
            if (call.p("account").isEmpty()) {
                return fail(1, "请输入手机号");
            } else if (call.p("password").isEmpty()) {
                return fail(1, "请输入密码");
            } else if (user == null || !call.p("password").equals(user.get("password"))) {
                return fail(1, "账号或密码错误");
            }
            return ok(data(user));
        });
        server.route("index/user/getMessage", call -> {
            String phone = call.p("phone");
            if (!phone.matches("1\\d{10}")) {
                return fail(1, phone.isEmpty() ? "请输入手机号" : "手机号格式不正确");
            } else if (call.p("type").equals("1") == users.containsKey(phone)) {
                return fail(1, users.containsKey(phone) ? "该手机号已注册" : "该手机号未注册");
            }
            lastCode = String.format("%06d", random.nextInt(1000000));
            codes.put(call.p("type") + ":" + phone, lastCode);
            return answer(0, "验证码已发送", null);
        });
        server.route("index/user/appUserRegister", call -> {
            String phone = call.p("phone");
            if (!call.signed("phone", "password", "code", "cid", "os")) {
                return fail(1, "签名错误");
            } else if (users.containsKey(phone)) {
                return fail(1, "该手机号已注册");
            } else if (call.p("password").length() < 6) {
                return fail(1, "请输入6位以上的密码");
            } else if (!useCode("1", phone, call.p("code"))) {
                return fail(1, "验证码错误");
            }
            return answer(0, "注册成功", data(addUser(phone, call.p("password"))));
        });
        server.route("index/user/resetUserPassword", call -> {
            Map<String, Object> user = users.get(call.p("phone"));
            if (user == null) {
                return fail(1, "该手机号未注册");
            } else if (call.p("password").length() < 6) {
                return fail(1, "请输入6位以上的密码");
            } else if (!useCode("2", call.p("phone"), call.p("code"))) {
                return fail(1, "验证码错误");
            }
            user.put("password", call.p("password"));
            return answer(0, "密码重置成功", null);
        });
        server.route("index/user/setUserPaypwd", call -> {
            Map<String, Object> user = byId(call.p("appuserid"));
            if (user == null) {
                return fail(1, "请先登录");
            } else if ("1".equals(user.get("paypwd"))) {
                return fail(1, "已设置安全密码");
            }
            return setPayPassword(user, call.p("paypwd"), "设置成功");
        });
        server.route("index/user/userPaypwdEdit", call -> {
            Map<String, Object> user = byId(call.p("appuserid"));
            if (user == null) {
                return fail(1, "请先登录");
            } else if (!call.p("phone").equals(user.get("phone"))) {
                return fail(1, "手机号与账号不符");
            } else if (!useCode("3", call.p("phone"), call.p("code"))) {
                return fail(1, "验证码错误");
            }
            return setPayPassword(user, call.p("newpaypwd"), "修改成功");
        });
        server.route("index/user/getAppBalance", call -> {
            Map<String, Object> user = byId(call.p("appuserid"));
            return user == null ? fail(1, "请先登录") : ok(user.get("balance"));
        });
        server.route("index/user/appNicknameEdit", call -> {
            Map<String, Object> user = byId(call.p("appuserid"));
            if (user == null) {
                return fail(1, "请先登录");
            } else if (call.p("nickname").trim().isEmpty()) {
                return fail(1, "昵称不能为空");
            }
            user.put("nickname", call.p("nickname"));
            return answer(0, "修改成功", null);
        });
    }

    /** The user as the app reads it: without the password. */
    private static Map<String, Object> data(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        return data;
    }

    /** True when code is the one last sent to phone for this use; it is used up then. */
    private boolean useCode(String type, String phone, String code) {
        return !code.isEmpty() && codes.remove(type + ":" + phone, code);
    }

    private Map<String, Object> setPayPassword(Map<String, Object> user, String payPassword, String done) {
        if (payPassword.length() < 6 || payPassword.length() > 16) {
            return fail(1, "请输入6~16位的安全密码");
        }
        payPasswords.put((String) user.get("id"), payPassword);
        user.put("paypwd", "1");
        return answer(0, done, null);
    }

    /** A new user with this phone and password. */
    public synchronized Map<String, Object> addUser(String phone, String password) {
        String id = String.valueOf(nextId++);
        Map<String, Object> user = obj("id", id, "userid", id, "phone", phone, "password", password,
                "nickname", "玩家" + phone.substring(phone.length() - 4), "balance", "0.00", "paypwd", "0", "icon", "",
                "subcid", "", "token", "t" + id + Long.toHexString(System.nanoTime()));
        users.put(phone, user);
        return user;
    }

    /** The user of this id ("appuserid"), or null. */
    public Map<String, Object> byId(String id) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("id").equals(id)) {
                return user;
            }
        }
        return null;
    }
}
