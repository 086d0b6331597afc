/*
 * Models the game-name search reply: code and msg, a wrapper, and inside it a list of matched
 * games. Each game gives its name, id, icon, type, goodstype, show_bt and platformid as strings,
 * plus ispay and device as ints.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/index/checkgamename23.
 */
public class SearchGameResult {

    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Reached as getData().getData(); check both levels for null before iterating.
         */
        private List<GameInfo> data;

        public List<GameInfo> getData() {
            return data;
        }

        public static class GameInfo {

            private String gamename;
            private String gameid;
            private String gameicon;
            private String type;
            private String goodstype;
            private String show_bt;
            private String platformid;
            /**
             * ispay and device are ints, so an absent key reads as 0, the same as a sent 0, while
             * show_bt is kept as a string.
             */
            private int ispay;
            private int device;

            public String getGamename() {
                return gamename;
            }

            public String getGameid() {
                return gameid;
            }

            public String getGameicon() {
                return gameicon;
            }

            public String getType() {
                return type;
            }

            public String getGoodstype() {
                return goodstype;
            }

            public String getShow_bt() {
                return show_bt;
            }

            public String getPlatformid() {
                return platformid;
            }

            public int getIspay() {
                return ispay;
            }

            public int getDevice() {
                return device;
            }
        }
    }
}
