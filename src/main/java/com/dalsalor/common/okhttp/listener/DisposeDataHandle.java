package com.dalsalor.common.okhttp.listener;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Takes an OkHttp answer, parses its JSON body into the class given (or keeps the text when none is)
 * and hands it to the listener on the main thread; an IO error, a non-2xx answer or a body that
 * doesn't parse goes to onFailure.
 */
public class DisposeDataHandle implements Callback {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DisposeDataListener mListener;
    public final Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener) {
        this(listener, null);
    }

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        mListener = listener;
        mClass = clazz;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(false, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try (ResponseBody body = response.body()) {
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                deliver(false, new IOException("HTTP " + response.code() + ": " + text));
                return;
            }
            Object result = mClass == null ? text : new Gson().fromJson(text, mClass);
            deliver(result != null, result != null ? result : new IOException("empty answer"));
        } catch (Exception e) {
            deliver(false, e);
        }
    }

    @SuppressWarnings("unchecked")
    private void deliver(final boolean success, final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    mListener.onSuccess(result);
                } else {
                    mListener.onFailure(result);
                }
            }
        });
    }
}
