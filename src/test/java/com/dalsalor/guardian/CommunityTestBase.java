package com.dalsalor.guardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.SpUtils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.server.BackendServer;

/**
 * The community tests' common ground, as AppCoreTest does it: the shared stand-in server, the
 * Retrofit requests run in line (their answers come on the main looper), the guide already seen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CommunityTestBase {
    protected static BackendServer server;
    private static int nextPhone = 0;

    @Before
    public void setUpServer() throws Exception {
        server = BackendServer.shared();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "first_open", true);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    /** A new user of the stand-in server, logged in. */
    protected static UserDataBean login() {
        Map<String, Object> user = server.accounts.addUser("1370000" + String.format("%04d", nextPhone++), "123456");
        Gson gson = new Gson();
        UserDataBean bean = gson.fromJson(gson.toJson(user), UserDataBean.class);
        AppParamsUtils.setUserData(bean);
        return bean;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String startedClass(Activity activity) {
        Intent next = started(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The row of the list showing this item, scrolled to. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page at this position of a FragmentPagerAdapter on this ViewPager. */
    protected static Fragment page(Fragment host, int pagerId, int position) {
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }
}
