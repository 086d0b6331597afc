/*
 * Opens WebActivity with a page URL in the "url" extra and tests it without a real page. The
 * WebView's shadow exposes the last loaded URL, the registered JavaScript interfaces and the
 * WebViewClient, so the tests call bridge methods and client callbacks directly. Results are read
 * as started Intents, popup windows, toasts, the activity's finishing state and the share points
 * the server records. The jsClient and GetDisCountAccount bridges are separate objects under
 * separate names.
 */
package com.dalsalor.guardian.mvp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalsalor.common.jssdk.WebInterface;
import com.dalsalor.guardian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/** The in-app web page: its jsClient bridge, its share panel (ShareSDK's stand-in cancels) and its own bridge. */
public class WebActivityTest extends GameScreensTest {
    /**
     * The default page for web(); the loaded URL is compared to it exactly.
     */
    private static final String PAGE = "https://app.example/index/Appcharge/rechargedescription";

    private WebActivity web() {
        return open(WebActivity.class, new Intent().putExtra("url", PAGE));
    }

    @Test
    public void thePagesJsClientRunsActionsAndSharingAddsTheUsersSharePoints() throws Exception {
        String user = newUser();
        WebActivity screen = web();
        WebView page = screen.findViewById(R.id.webview);
        // The URL is loaded as given, with nothing added.
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        // the page reads no files of the phone and loads no plain-http parts into an https page
        assertFalse(page.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // Looked up under the name a page would call, jsClient.
        WebInterface jsClient = (WebInterface) shadowOf(page).getJavascriptInterface("jsClient");

        // Action "0" with a url field opens another WebActivity on that url; it is read from the
        // application's shadow, not the activity's.
        jsClient.doAction("0", "{\"url\":\"https://app.example/activity/1\"}");
        idle();
        Intent action = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), action.getComponent().getClassName());
        assertEquals("https://app.example/activity/1", action.getStringExtra("url"));

        // The share link names the new user, and the points below are expected under that user's
        // id.
        jsClient.share("https://app.example/share?uid=" + user);
        idle();
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        // The QQ choice in the share panel, which is the latest popup the app showed.
        panel.findViewById(R.id.rl_qq).performClick();
        // the stand-in answers cancelled; any outcome is reported for share points, signed
        until(() -> server.games.sharePoints.containsKey(user));
        // One share adds five points; the toast is polled because it follows the server's answer.
        assertEquals(5, (int) server.games.sharePoints.get(user));
        until(() -> "分享成功，积分+5".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLinkToAnotherAppOpensThatApp() {
        WebActivity screen = web();
        WebView page = screen.findViewById(R.id.webview);
        // A dynamic proxy answers every method with the tel: Uri, so getUrl returns it without a
        // real request object.
        WebResourceRequest call = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse("tel:10086"));
        // true means the WebView does not load the link itself; the client starts an ACTION_VIEW
        // intent with the same URI instead.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, call));
        Intent dial = started(screen);
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void thePagesOwnBridgeOpensEarningsAndContinuesPaying() {
        WebActivity screen = web();
        // The page's own bridge is registered as GetDisCountAccount, separate from jsClient.
        WebActivity.JsInterface bridge = (WebActivity.JsInterface) shadowOf((WebView) screen.findViewById(R.id.webview))
                .getJavascriptInterface("GetDisCountAccount");
        bridge.goMyEarnings();
        assertEquals(MyShareActivity.class.getName(), started(screen).getComponent().getClassName());
        // continuePay starts the pay check and also finishes the web screen.
        bridge.continuePay(0);
        assertEquals("com.dalsalor.pay.check.CheckGameActivity", started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // the account handed to the discount page is read by that site's pages alone
        WebActivity discount = open(WebActivity.class, new Intent().putExtra("url", "https://hybrid.example/#/draw/account/discount")
                .putExtra("account", "tt_player01").putExtra("pagetype", 1));
        // The account extra and pagetype 1 open the discount page whose bridge hands the account
        // out.
        WebView page = discount.findViewById(R.id.webview);
        bridge = (WebActivity.JsInterface) shadowOf(page).getJavascriptInterface("GetDisCountAccount");
        assertEquals("tt_player01", bridge.getLoginData());
        // Calling onPageStarted with a URL on another host, as a navigation would, makes the same
        // bridge return an empty string.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://other.example/page", null);
        assertEquals("", bridge.getLoginData());

        // an automation page has no title bar
        WebActivity automation = open(WebActivity.class, new Intent().putExtra("url", "https://app.example/automation/1"));
        // An /automation/ path with no other extra hides the title bar.
        assertEquals(View.GONE, automation.findViewById(R.id.rl_web_title).getVisibility());
    }
}
