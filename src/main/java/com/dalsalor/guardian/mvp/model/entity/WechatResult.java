/*
 * Models the reply to the WeChat recharge request: the status code and message, plus a Params
 * payload of three strings, tokenId, agentId and orderId, each read through its own getter.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/recharge/wechat.
 */
public class WechatResult {

    private int code;
    private String msg;
    private Params data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Params getData() {
        return data;
    }

    /**
     * All three ids are kept as strings, so no numeric parsing or range applies here.
     */
    public static class Params {

        private String tokenId;
        private String agentId;
        private String orderId;

        public String getTokenId() {
            return tokenId;
        }

        public String getAgentId() {
            return agentId;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
