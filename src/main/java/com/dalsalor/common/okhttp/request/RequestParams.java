package com.dalsalor.common.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request's parameters in the order put; a null key or value is left out. */
public class RequestParams {
    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }
}
