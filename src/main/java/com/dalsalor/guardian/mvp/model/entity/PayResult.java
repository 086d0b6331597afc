/*
 * Picks the resultStatus and result entries out of a raw result map at construction; the getters
 * then return them unchanged.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.Map;

/**
 * The result map of an Alipay payment.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * A null map leaves both fields null, and a map lacking either key also yields null for that
     * field, since Map.get returns null for a missing key.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
