/*
 * Read-only holder of the per-platform discount list. Each entry pairs a game and platform id with
 * the game name and two discounts, one for the first charge and one for later charges.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/index/checkgamediscountx: the discount of each platform.
 */
public class DiscountResult {

    private int code;
    private String msg;
    private List<Discount> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Discount> getData() {
        return data;
    }

    public static class Discount {

        /**
         * Ids and both discounts are strings, so matching against numeric ids or doing arithmetic
         * needs parsing first.
         */
        private String gameid;
        private String platformid;
        private String gamename;
        private String frist_discount;
        private String refill_discount;

        public String getGameid() {
            return gameid;
        }

        public String getPlatformid() {
            return platformid;
        }

        public String getGamename() {
            return gamename;
        }

        public String getFrist_discount() {
            return frist_discount;
        }

        public String getRefill_discount() {
            return refill_discount;
        }
    }
}
