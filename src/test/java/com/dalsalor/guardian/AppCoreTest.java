package com.dalsalor.guardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dalsalor.guardian.app.GuardianApplication;
import com.dalsalor.guardian.mvp.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.AccountRoutes;
import standin.server.BackendServer;

/** The login, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.shared();
    }

    /** The Retrofit requests run at once on the calling thread; their answers come on the main looper. */
    @Before
    public void runRequestsInLine() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginKeepsTheUserOrShowsTheServersMessage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone);
        EditText password = login.findViewById(R.id.et_password);

        password.setText(AccountRoutes.TEST_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        phone.setText(AccountRoutes.TEST_PHONE);
        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(GuardianApplication.isLoggedIn());
        assertFalse(login.isFinishing());

        password.setText(AccountRoutes.TEST_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(login.isFinishing());
        assertEquals(AccountRoutes.TEST_PHONE, GuardianApplication.getUserData().getPhone());
        assertEquals(server.accounts.users.get(AccountRoutes.TEST_PHONE).get("id"), GuardianApplication.getUserData().getId());
    }
}
