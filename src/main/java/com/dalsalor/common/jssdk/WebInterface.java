package com.dalsalor.common.jssdk;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.simple.eventbus.EventBus;

import java.util.HashMap;

/**
 * The bridge a web page reaches as window.jsClient: it runs the app's actions and asks for the share
 * panel. Pages call it off the main thread; the work is handed to the activity's UI thread.
 */
public class WebInterface {
    private final Activity activity;

    private WebInterface(Activity activity) {
        this.activity = activity;
    }

    public static WebInterface create(Activity activity) {
        return new WebInterface(activity);
    }

    /** Runs the action of that index; params is a JSON object of strings, e.g. {"url":"http://..."}. */
    @JavascriptInterface
    public void doAction(final String index, String params) {
        final HashMap<String, String> map = new Gson().fromJson(params, new TypeToken<HashMap<String, String>>() {}.getType());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventManager.getInstance().run(index, map);
            }
        });
    }

    /** Opens the share panel for that url (WebActivity's "h5_share" subscriber). */
    @JavascriptInterface
    public void share(String url) {
        EventBus.getDefault().post(url, "h5_share");
    }
}
