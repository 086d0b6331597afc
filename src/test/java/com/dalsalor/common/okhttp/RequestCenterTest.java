/*
 * Exercises RequestCenter and CommonOkHttpClient against the shared BackendServer: a signed
 * sign-in, a route that throws, and a request sent to an absolute URL. The listener stores
 * whichever of onSuccess or onFailure runs, together with the looper it ran on. setUp sets a user
 * in AppParamsUtils and hooks a fresh latch to the OkHttp dispatcher's idle callback. answer()
 * waits on that latch and then runs the main looper, which is where the results are delivered.
 */
package com.dalsalor.common.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.okhttp.listener.DisposeDataListener;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RequestCenterTest {
    /** The entity the answers are parsed into. */
    public static class Answer {
        /**
         * Gson fills these by name from the JSON keys code, msg and data.
         */
        int code;
        String msg;
        String data;
    }

    private BackendServer server;
    private Object success;
    private Object failure;
    private Looper deliveredOn;
    /**
     * Replaced in every setUp, so each test waits on its own latch.
     */
    private CountDownLatch idle;

    private final DisposeDataListener<Answer> listener = new DisposeDataListener<Answer>() {
        @Override
        public void onSuccess(Answer answer) {
            success = answer;
            deliveredOn = Looper.myLooper();
        }

        @Override
        public void onFailure(Object reason) {
            failure = reason;
            deliveredOn = Looper.myLooper();
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BackendServer.shared();
        // The user with id 7 and this phone number is the source of the appuserid and phone values
        // that are signed and sent.
        AppParamsUtils.init(RuntimeEnvironment.getApplication());
        UserDataBean user = new UserDataBean();
        user.setId("7");
        user.setPhone("13800000000");
        AppParamsUtils.setUserData(user);
        idle = new CountDownLatch(1);
        // The dispatcher calls this when it has no calls left running, which releases the latch
        // once the request has finished.
        CommonOkHttpClient.getOkHttpClient().dispatcher().setIdleCallback(idle::countDown);
    }

    /** Waits for the request to finish, then runs the main looper, where the answer is delivered. */
    private void answer() throws InterruptedException {
        // The result of the timed wait is ignored; a request that never finishes shows up instead
        // as the assertions below failing.
        idle.await(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInReachesTheServerSignedAndComesBackAsTheEntityOnTheMainThread() throws Exception {
        // The route answers success with the received appuserid only if the signature covers these
        // five keys; otherwise it answers a failure with code 1.
        server.route("index/integralmall/signIn", call -> call.signed("appuserid", "cid", "os", "phone", "timestamp")
                ? BackendServer.ok("签到成功 " + call.p("appuserid")) : BackendServer.fail(1, "签名错误"));
        // as GradeTaskActivity signs and sends it
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A TreeMap keeps the keys sorted. It holds only the five signed keys, while the request
        // also carries token and the signature itself.
        TreeMap<String, String> signed = new TreeMap<>();
        signed.put("cid", "" + AppParamsUtils.getCid());
        signed.put("appuserid", AppParamsUtils.getAppUserid());
        signed.put("timestamp", timestamp);
        signed.put("phone", AppParamsUtils.getPhone());
        signed.put("os", "1");
        RequestParams params = new RequestParams();
        params.put("cid", "" + AppParamsUtils.getCid());
        params.put("phone", AppParamsUtils.getUserData().getPhone());
        params.put("os", "1");
        params.put("appuserid", AppParamsUtils.getUserData().getId());
        params.put("token", AppParamsUtils.getToken());
        params.put("timestamp", timestamp);
        // The signature is computed over the joined, sorted pairs, for example
        // "appuserid=7&cid=...&os=1&phone=...&timestamp=...".
        params.put("sign", Esswww.stringFromJNI(AppParamsUtils.getApplication(), Esswww.convert(signed)));

        RequestCenter.userSignIn(RequestCenter.BASE_URL + "index/integralmall/signIn", params, listener, Answer.class);
        answer();

        Answer answer = (Answer) success;
        // Code 0 and data ending in the user id 7 show the server accepted the signature; the
        // result also arrived on the main looper.
        assertEquals(0, answer.code);
        assertEquals("签到成功 7", answer.data);
        assertSame(Looper.getMainLooper(), deliveredOn);
    }

    @Test
    public void aServerFailureReachesOnFailure() throws Exception {
        // The route throws instead of answering, and the test expects only onFailure to run, with
        // a non-null reason.
        server.route("index/user/getAppBalance", call -> {
            throw new IllegalStateException("down");
        });
        RequestCenter.getBanlance(listener, Answer.class);
        answer();

        assertNull(success);
        assertNotNull(failure);
        assertSame(Looper.getMainLooper(), deliveredOn);
    }

    @Test
    public void theSettingSendsAnAbsoluteUrlToTheServer() throws Exception {
        server.route("api/activity/welfare", call -> BackendServer.ok(call.p("classifygameId")));
        // Executed synchronously to a host other than BASE_URL; the route echoing classifygameId
        // 12 shows the client delivered it to the server.
        String body = CommonOkHttpClient.getOkHttpClient()
                .newCall(new Request.Builder().url("https://api.service.example/api/activity/welfare?classifygameId=12").build())
                .execute().body().string();

        assertEquals("12", server.gson.fromJson(body, Answer.class).data);
    }
}
