/*
 * Parsed reply listing where a game can be downloaded: a status code, a message and one DataBean
 * per platform. Each row carries the platform's name, icon and id, the game's names and download
 * URL, flags held as ints, rebate and discount texts, and a list of explanation lines. There are
 * no setters, so fields stay 0 or null until filled directly.
 */
package com.dalsalor.pay.entity;

import java.util.List;

/**
 * Reply of the game's platform list: where the game can be downloaded.
 */
public class GamePlatformResult {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Numeric fields; the class gives no names or ranges for their values.
         */
        private int status;
        private int strong_push;
        private int show_discount;
        private int returnscore;
        private int pfgameid;
        private int gaid;
        /**
         * Rebates and discounts are kept as Strings, so any arithmetic on them needs a parse
         * first; the getter getFrist_discount keeps the field's spelling.
         */
        private String rebate;
        private String firstrebate;
        private String frist_discount;
        private String refill_discount;
        private String platformicon;
        private String pfgamename;
        private String platformname;
        private String gamename;
        private String download_url;
        private String userid;
        private String channel;
        /**
         * platformid is a String here while pfgameid and gaid are ints, so comparing it with an
         * int id such as IPlatform.getPlatformid needs a parse.
         */
        private String platformid;
        private List<String> explain;

        public int getStatus() {
            return status;
        }

        public int getStrong_push() {
            return strong_push;
        }

        public int getShow_discount() {
            return show_discount;
        }

        public int getReturnscore() {
            return returnscore;
        }

        public int getPfgameid() {
            return pfgameid;
        }

        public int getGaid() {
            return gaid;
        }

        public String getRebate() {
            return rebate;
        }

        public String getFirstrebate() {
            return firstrebate;
        }

        public String getFrist_discount() {
            return frist_discount;
        }

        public String getRefill_discount() {
            return refill_discount;
        }

        public String getPlatformicon() {
            return platformicon;
        }

        public String getPfgamename() {
            return pfgamename;
        }

        public String getPlatformname() {
            return platformname;
        }

        public String getGamename() {
            return gamename;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getUserid() {
            return userid;
        }

        public String getChannel() {
            return channel;
        }

        public String getPlatformid() {
            return platformid;
        }

        public List<String> getExplain() {
            return explain;
        }
    }
}
