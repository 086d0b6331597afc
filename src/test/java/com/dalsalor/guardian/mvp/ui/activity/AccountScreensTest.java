/*
 * Drives the login, register, password-reset, pay-password and nickname screens under Robolectric
 * against the shared BackendServer. Each test types into views, clicks them and idles the main
 * looper, then checks the latest toast, whether the screen finishes and what the server's
 * AccountRoutes maps now hold. The @Before hook points RxJava's io scheduler at the trampoline so
 * each request completes inside the click, and @After undoes it. Users come from a static phone
 * counter, and loggedIn copies a new server user into the app's user data. Usage reports go out on
 * OkHttp's threads, so they are polled with await rather than checked right after a click.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.R;
import com.dalsalor.guardian.app.GuardianApplication;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.AccountRoutes;
import standin.server.BackendServer;

/** Register, reset the password, the pay password (menu, change, set) and the nickname, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Fetched once for the whole class; its users, codes and recorded calls persist between tests,
     * which is why every test makes its own phone numbers.
     */
    private static BackendServer server;
    private static AccountRoutes accounts;
    /** Each test takes users of its own, so the shared server's test user stays as it is. */
    private static long nextPhone = 13955500000L;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.shared();
        // The assertions read this object's users, codes and payPasswords maps directly to see
        // what each screen changed on the server.
        accounts = server.accounts;
    }

    /** The Retrofit requests run at once on the calling thread; their answers come on the main looper. */
    @Before
    public void runRequestsInLine() {
        // The handler ignores the scheduler it is given and always returns the trampoline, so a
        // click's request has run before click() idles the looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        // Puts the default schedulers back so the trampoline handler does not carry over into
        // other test classes.
        RxJavaPlugins.reset();
    }

    private static String newPhone() {
        // Post-increment: the first call returns "13955500000" and the next "13955500001", so no
        // two calls in a run share a number.
        return String.valueOf(nextPhone++);
    }

    /** A new user on the server, logged in as the login leaves one. */
    private static Map<String, Object> loggedIn() {
        // The returned map is the server's own record: later tests read changes such as the new
        // nickname or the paypwd flag through this same map.
        Map<String, Object> user = accounts.addUser(newPhone(), "111111");
        Gson gson = new Gson();
        // The JSON round trip turns the map into a UserDataBean by matching field names, so the
        // app sees the same id and phone the server holds.
        AppParamsUtils.setUserData(gson.fromJson(gson.toJson(user), UserDataBean.class));
        return user;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, such as response callbacks and
        // toasts, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text without idling; anything it posts waits until the next click idles the looper.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertToast(String text) {
        // Only the most recent toast is compared, so each check must follow the action whose
        // message it expects.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Asks for a code and checks the button counts down; answers the code the server sent. */
    private static String askCode(Activity activity, int button, String use, String phone) {
        // Right after the request succeeds the button must be disabled and read "120s". The code
        // is looked up under use + ":" + phone, for example "1:13955500003"; the tests use "1" for
        // register, "2" for reset and "3" for the pay-password change.
        click(activity, button);
        assertToast("验证码已发送");
        TextView view = activity.findViewById(button);
        assertFalse(view.isEnabled());
        assertEquals("120s", view.getText().toString());
        return accounts.codes.get(use + ":" + phone);
    }

    /** Idles the main looper in a short loop until done (requests the app sends on OkHttp's own threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, roughly 5 s; if the condition still fails, the assertTrue
        // below fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean reported(String action) {
        // The list is locked while it is streamed because calls can be recorded from OkHttp's
        // threads while the test thread reads.
        synchronized (server.calls) {
            // A match needs an appuserActionAdd request whose type is acccenter, whose action is
            // the one given and whose from is "21".
            return server.calls.stream().anyMatch(c -> c.path.endsWith("appuserActionAdd")
                    && c.p("type").equals("acccenter") && c.p("action").equals(action) && c.p("from").equals("21"));
        }
    }

    private static String started(Activity from, int id) {
        click(from, id);
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // see the activities in start order.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLoginLeadsToRegisterAndResetAndTheHomeToTheNicknameAndPasswords() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(RegisterActivity.class.getName(), started(login, R.id.tv_login_register));
        assertEquals(ForgetPwdActivity.class.getName(), started(login, R.id.tv_login_forget));
        // The home screen is built only after a user is logged in and the first_open flag is set
        // in preferences.
        loggedIn();
        SpUtils.putBoolean(login, "first_open", true);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NickNameActivity.class.getName(), started(home, R.id.btn_home_nickname));
        assertEquals(PasswordManageActivity.class.getName(), started(home, R.id.btn_home_password));
    }

    @Test
    public void registerTakesTheSmsCodeAndLogsTheNewUserInAndTheLoginCloses() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_register);
        // The login starts the register screen for a result; the same intent is reused to build
        // RegisterActivity and to hand its result back below.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        Activity register = Robolectric.buildActivity(RegisterActivity.class, asked).setup().get();
        // TEST_PHONE is already a user on the server, so asking for a code is refused and no code
        // is sent.
        type(register, R.id.et_register_phone, AccountRoutes.TEST_PHONE);
        click(register, R.id.tv_register_code);
        assertToast("该手机号已注册");

        String phone = newPhone();
        type(register, R.id.et_register_phone, phone);
        String code = askCode(register, R.id.tv_register_code, "1", phone);
        type(register, R.id.et_register_password, "abc123");
        // Always types a code that differs from the sent one: "000001" if the server sent
        // "000000", otherwise "000000".
        type(register, R.id.et_register_code, "000000".equals(code) ? "000001" : "000000");
        click(register, R.id.btn_register);
        assertToast("验证码错误");
        assertFalse(GuardianApplication.isLoggedIn());

        type(register, R.id.et_register_code, code);
        click(register, R.id.btn_register);
        assertToast("注册成功");
        assertTrue(register.isFinishing());
        // Robolectric does not deliver the result on its own; handing it over makes the login
        // finish after a successful register.
        shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(login.isFinishing());
        assertEquals(phone, GuardianApplication.getUserData().getPhone());
        assertEquals(accounts.users.get(phone).get("id"), GuardianApplication.getUserData().getId());
        // The server stores the password exactly as typed on the register screen.
        assertEquals("abc123", accounts.users.get(phone).get("password"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeAndTheNewOneLogsIn() {
        String phone = newPhone();
        accounts.addUser(phone, "111111");
        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.top_title_tv)).getText().toString());
        // No phone has been typed yet, so the code button only shows its message.
        click(forget, R.id.reset_input_tv);
        assertToast("请输入手机号");

        type(forget, R.id.reset_tel_et, phone);
        String code = askCode(forget, R.id.reset_input_tv, "2", phone);
        type(forget, R.id.password_reset_et, "222222");
        click(forget, R.id.reset_forgetpwd_tv);
        assertToast("请输入验证码");
        // With the code field empty the reset is not sent, and the server keeps the old password.
        assertEquals("111111", accounts.users.get(phone).get("password"));

        type(forget, R.id.reset_code_et, code);
        click(forget, R.id.reset_forgetpwd_tv);
        assertToast("密码重置成功");
        assertTrue(forget.isFinishing());

        // A fresh login screen proves the new password is accepted by the server.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "222222");
        click(login, R.id.btn_login);
        assertEquals(phone, GuardianApplication.getUserData().getPhone());
    }

    @Test
    public void thePayPasswordMenuReportsEachRowAndTheChangeNeedsTwoEqualPasswordsAndTheCode() throws Exception {
        Map<String, Object> user = loggedIn();
        String phone = (String) user.get("phone");
        Activity menu = Robolectric.buildActivity(PasswordManageActivity.class).setup().get();
        click(menu, R.id.manage_set_password_layout);
        assertEquals(SetPayPwdActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        click(menu, R.id.manage_change_password_layout);
        Intent change = shadowOf(menu).getNextStartedActivity();
        assertEquals(ChangePayPwdActivity.class.getName(), change.getComponent().getClassName());
        // Both menu rows report a click; the reports go out on OkHttp's threads, so they are
        // polled rather than checked at once.
        await(() -> reported("clksetpaypw") && reported("clkuppaypw"));

        Activity screen = Robolectric.buildActivity(ChangePayPwdActivity.class, change).setup().get();
        // The phone field is filled from the logged-in user's data, not typed.
        assertEquals(phone, ((TextView) screen.findViewById(R.id.change_tel_et)).getText().toString());
        String code = askCode(screen, R.id.change_input_tv, "3", phone);
        type(screen, R.id.change_new_pay_pwd_ed, "654321");
        type(screen, R.id.change_new_pay_pwd2_ed, "654320");
        type(screen, R.id.change_code_et, code);
        click(screen, R.id.change_pay_btn);
        assertToast("两次密码输入不一致");
        // payPasswords is keyed by user id; no entry means the mismatched attempt never reached
        // the server.
        assertFalse(accounts.payPasswords.containsKey(user.get("id")));

        // The padded value is accepted as equal below, so the screen trims both fields before
        // comparing them.
        type(screen, R.id.change_new_pay_pwd2_ed, " 654321 ");
        click(screen, R.id.change_pay_btn);
        assertToast("修改安全密码成功");
        assertTrue(screen.isFinishing());
        assertEquals("654321", accounts.payPasswords.get(user.get("id")));
    }

    @Test
    public void settingThePayPasswordMarksTheUserAsHavingOne() {
        Map<String, Object> user = loggedIn();
        Activity set = Robolectric.buildActivity(SetPayPwdActivity.class).setup().get();
        // Unequal input gets the mismatch message even though the first value is also too short,
        // so equality is checked before length.
        type(set, R.id.et_set_pay_pwd, "12345");
        type(set, R.id.et_set_pay_pwd2, "123456");
        click(set, R.id.btn_set_pay_pwd);
        assertToast("两次密码输入不一致");

        type(set, R.id.et_set_pay_pwd, "12345");
        type(set, R.id.et_set_pay_pwd2, "12345");
        click(set, R.id.btn_set_pay_pwd);
        // Equal but only 5 characters long: the length rule is what now refuses it.
        assertToast("请输入6~16位的安全密码");
        assertFalse(AppParamsUtils.isSetPayPwd());

        type(set, R.id.et_set_pay_pwd, "123456");
        type(set, R.id.et_set_pay_pwd2, "123456");
        click(set, R.id.btn_set_pay_pwd);
        assertToast("设置成功");
        assertTrue(set.isFinishing());
        assertTrue(AppParamsUtils.isSetPayPwd());
        assertEquals("123456", accounts.payPasswords.get(user.get("id")));
        // Setting the pay password also marks the server's user record with paypwd "1".
        assertEquals("1", user.get("paypwd"));
    }

    @Test
    public void theNewNicknameIsWhatTheUserDataShowsAfterwards() {
        Map<String, Object> user = loggedIn();
        Activity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        // Spaces alone count as empty, and the screen stays open.
        type(nick, R.id.nickename_et, "   ");
        click(nick, R.id.nickename_btn);
        assertToast("昵称不能为空");
        assertFalse(nick.isFinishing());

        type(nick, R.id.nickename_et, " 夜行者 ");
        click(nick, R.id.nickename_btn);
        assertToast("修改昵称成功");
        assertTrue(nick.isFinishing());
        // The surrounding spaces are trimmed before the name is saved, both on the server and in
        // the local user data.
        assertEquals("夜行者", user.get("nickname"));
        assertEquals("夜行者", GuardianApplication.getUserData().getNickname());
    }
}
