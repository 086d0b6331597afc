/*
 * Builds a GET to RequestCenter's base address plus the user-action path and enqueues it on the
 * shared OkHttp client. It carries the app's cid, version code, user id and os alongside the
 * bean's type, action, from and tag. The answer is only closed and a failure is dropped, so
 * callers learn nothing of the outcome.
 */
package com.dalsalor.common.monitor;

import android.content.Context;

import com.dalsalor.common.okhttp.CommonOkHttpClient;
import com.dalsalor.common.okhttp.RequestCenter;
import com.dalsalor.common.okhttp.request.CommonRequest;
import com.dalsalor.common.okhttp.request.RequestParams;
import com.dalsalor.common.statistice.StatisticsInfo;
import com.dalsalor.common.utils.AppParamsUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends the screens' event reports to the backend's user-action path, with the app's common
 * parameters; fire-and-forget: the answer is not read.
 */
public class ReportManager {
    /**
     * Relative to RequestCenter.BASE_URL, which ends in a slash, so this path has no leading one.
     */
    private static final String PATH = "index/Location/appuserActionAdd";

    public static void sendAppEvent(StatisticsInfo.StatisticsBean bean) {
        RequestParams params = new RequestParams();
        params.put("cid", AppParamsUtils.getCid() + "");
        params.put("versionCode", AppParamsUtils.getVersionCode() + "");
        params.put("appuserid", AppParamsUtils.getAppUserid());
        params.put("os", "1");
        params.put("type", bean.getType());
        params.put("action", bean.getAction());
        params.put("from", bean.getFrom());
        params.put("tag", bean.getTag());
        CommonOkHttpClient.getOkHttpClient().newCall(CommonRequest.createGetRequest(RequestCenter.BASE_URL + PATH, params))
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Closing the unread response releases its connection back to the shared
                        // client.
                        response.close();
                    }
                });
    }

    /** An event known by its number, reported as the action of type "event". */
    public static void onEvent(Context context, int id) {
        // The number becomes the action text, so 42 gives "42".
        sendAppEvent(new StatisticsInfo.StatisticsBean("event", String.valueOf(id), ""));
    }
}
