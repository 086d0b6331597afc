/*
 * Models the search-record reply: code and msg, then one object holding two lists, chargelist and
 * download. Download entries give a game's name, icon, classifygameid, type, goodstype, goodsid
 * and platformid as strings. Charge-list entries declare no fields, so none of their keys end up
 * in the object.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/Game/gameSearchRecordList.
 */
public class SearchGameRecordResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Either list is null when its key is missing from the reply.
         */
        private List<ChargelistBean> chargelist;
        private List<DownloadBean> download;

        public List<ChargelistBean> getChargelist() {
            return chargelist;
        }

        public List<DownloadBean> getDownload() {
            return download;
        }

        /**
         * Has no fields, so the count of entries in chargelist is all a caller can use.
         */
        public static class ChargelistBean {
        }

        public static class DownloadBean {

            private String pfgamename;
            private String classifygameid;
            private String gameicon;
            private String type;
            private String goodstype;
            private String goodsid;
            /**
             * Every field is a string, ids included, so a missing key reads as null.
             */
            private String platformid;

            public String getPfgamename() {
                return pfgamename;
            }

            public String getClassifygameid() {
                return classifygameid;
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

            public String getGoodsid() {
                return goodsid;
            }

            public String getPlatformid() {
                return platformid;
            }
        }
    }
}
