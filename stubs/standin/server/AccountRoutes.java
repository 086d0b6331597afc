// Stand-in for the backend's accounts (it can't be had): the users, kept in memory, and the login.
// Seeded with one test user: phone 13800000000, password 123456.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static standin.server.BackendServer.fail;
import static standin.server.BackendServer.obj;
import static standin.server.BackendServer.ok;

public class AccountRoutes {
    public static final String TEST_PHONE = "13800000000";
    public static final String TEST_PASSWORD = "123456";

    /** The users by phone, each as the app's UserDataBean reads it; "password" and "paypassword" stay on the server. */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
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
            Map<String, Object> data = new LinkedHashMap<>(user);
            data.remove("password");
            data.remove("paypassword");
            return ok(data);
        });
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
