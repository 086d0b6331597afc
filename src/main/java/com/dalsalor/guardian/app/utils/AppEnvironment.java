package com.dalsalor.guardian.app.utils;

import android.app.Activity;
import android.content.Context;

import com.dalsalor.common.db.entity.DownloadTask;
import com.dalsalor.common.db.entity.UserDataBean;
import com.dalsalor.common.utils.AppParamsUtils;
import com.dalsalor.common.utils.Esswww;
import com.dalsalor.common.utils.SpUtils;
import com.dalsalor.guardian.mvp.model.entity.ProductNameResult;
import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * The app's environment for the screens: its context, its channel id (cid; the requests send it as
 * cid, appId, channel and userId alike), the logged-in user's sub-channel, and the signed body of
 * the JSON requests.
 */
public class AppEnvironment {

    public static Context getAppContext() {
        return AppParamsUtils.getApplication();
    }

    public static Context getContext() {
        return AppParamsUtils.getApplication();
    }

    public static int getCid() {
        return AppParamsUtils.getCid();
    }

    public static int getAppId() {
        return AppParamsUtils.getCid();
    }

    public static int getChannel() {
        return AppParamsUtils.getCid();
    }

    public static int getUserId() {
        return AppParamsUtils.getCid();
    }

    public static String getSubcid() {
        UserDataBean user = AppParamsUtils.getUserData();
        return user == null || user.getSubcid() == null ? "" : user.getSubcid();
    }

    /** Tells the app's share images apart from another channel's. */
    public static int getShareFileSuffix() {
        return AppParamsUtils.getCid();
    }

    public static String getPrefsName() {
        return SpUtils.NAME;
    }

    /** The parameters (nulls left out) as a JSON body with "sign", the Esswww signature of them all. */
    public static RequestBody signParams(Map<String, Object> params) {
        Map<String, String> text = new TreeMap<>();
        Map<String, Object> body = new TreeMap<>();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                text.put(e.getKey(), String.valueOf(e.getValue()));
                body.put(e.getKey(), e.getValue());
            }
        }
        body.put("sign", Esswww.stringFromJNI(AppParamsUtils.getApplication(), Esswww.convert(text)));
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(body));
    }

    /** Opens a web game: the screen showing it opens the game at its address ("get_h5_game_url"). */
    public static void startGame(Activity activity, String gameId, String url, String iconUrl, ProductNameResult.DataBean product) {
        DownloadTask task = new DownloadTask();
        task.setGameId(gameId);
        task.setUrl(url);
        task.setIcon(iconUrl);
        EventBus.getDefault().post(task, "get_h5_game_url");
    }
}
