package com.dalsalor.common.okhttp.listener;

/** The answer to a request, on the main thread. */
public interface DisposeDataListener<T> {

    /** The answer's JSON parsed into the class the request named (the body text when it named none). */
    void onSuccess(T responseObj);

    /** Why the request failed (an exception: no connection, an HTTP error or a body that doesn't parse); never null. */
    void onFailure(Object reasonObj);
}
