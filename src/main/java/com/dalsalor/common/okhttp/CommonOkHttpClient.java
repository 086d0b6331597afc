package com.dalsalor.common.okhttp;

import com.dalsalor.common.okhttp.listener.DisposeDataHandle;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one OkHttpClient (RequestCenter and the app's Retrofit use it). When the system property
 * {@link #API} holds an address, every request goes there instead, keeping its path and query; the
 * property is read per request. Unset, requests go to their own addresses.
 */
public class CommonOkHttpClient {
    public static final String API = "guardian.api";
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl api = HttpUrl.parse(System.getProperty(API, ""));
            if (api != null) {
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(api.scheme()).host(api.host()).port(api.port()).build()).build();
            }
            return chain.proceed(request);
        }
    }).build();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Sends the request (GET or POST, as it was built); the handle gets the answer. */
    public static Call get(Request request, DisposeDataHandle handle) {
        Call call = CLIENT.newCall(request);
        call.enqueue(handle);
        return call;
    }
}
