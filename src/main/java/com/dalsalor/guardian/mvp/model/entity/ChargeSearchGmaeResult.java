/*
 * Read-only holder of a game search result for charging. The list of matches sits one level deeper
 * than usual, inside DataBeanX, and each match carries payment and activity flags, discount and
 * rebate text, and the game and platform names and icons.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/index/gamenameDropListtwo.
 */
public class ChargeSearchGmaeResult {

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

    /**
     * Adds an extra object layer around the list, so callers go getData().getData() to reach the
     * matches, and either step may be null.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * The four int flags read as 0 when absent, so a missing key cannot be told apart from
             * an explicit 0.
             */
            private int ispay;
            private int show_discount;
            private int returnscore;
            private int activity_status;
            /**
             * The discount and rebate values are strings; callers must parse them before comparing
             * or computing with them.
             */
            private String frist_discount;
            private String refill_discount;
            private String rebate;
            private String gamename;
            private String platformname;
            private String platform_icon;
            private String gameicon;

            public int getIspay() {
                return ispay;
            }

            public int getShow_discount() {
                return show_discount;
            }

            public int getReturnscore() {
                return returnscore;
            }

            public int getActivity_status() {
                return activity_status;
            }

            public String getFrist_discount() {
                return frist_discount;
            }

            public String getRefill_discount() {
                return refill_discount;
            }

            public String getRebate() {
                return rebate;
            }

            public String getGamename() {
                return gamename;
            }

            public String getPlatformname() {
                return platformname;
            }

            public String getPlatform_icon() {
                return platform_icon;
            }

            public String getGameicon() {
                return gameicon;
            }
        }
    }
}
