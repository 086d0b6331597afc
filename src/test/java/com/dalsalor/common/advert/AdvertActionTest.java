/*
 * Drives WebInterface.doAction with action index 0 and a JSON argument, then checks which activity
 * the application was asked to start.
 */
package com.dalsalor.common.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalsalor.common.jssdk.WebInterface;
import com.dalsalor.common.utils.AppParamsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A page names an action by its index through the jsClient bridge; EventManager runs it. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WebInterface jsClient;

    @Before
    public void setUp() {
        AppParamsUtils.init(app);
        // The bridge is built on an activity Robolectric has created and set up, after
        // AppParamsUtils has been initialized with the test application.
        jsClient = WebInterface.create(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void anActionIndexWithItsUrlOpensTheWebScreenOnIt() {
        jsClient.doAction("0", "{\"url\":\"http://hybrid.example/#/promotion/share/\"}");
        // Runs work queued on the main looper, so a start posted there is recorded before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity returns the next recorded start intent, or null when none was
        // made.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dalsalor.guardian.mvp.ui.activity.WebActivity", next.getComponent().getClassName());
        assertEquals("http://hybrid.example/#/promotion/share/", next.getStringExtra("url"));
    }

    @Test
    public void anEmptyUrlOpensNothing() {
        jsClient.doAction("0", "{\"url\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // An empty url must lead to no started activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
