/*
 * Models the goods-info reply: code, msg and one product with its game, platform, discounts,
 * status, download link, os and image list. A product can also hold a download listener that is
 * kept out of its JSON, and its toString writes the product back out as JSON through Gson, so the
 * product can be stored as text and read again later.
 */
package com.dalsalor.guardian.mvp.model.entity;

import com.dalsalor.common.download.IDownloadListener;
import com.google.gson.Gson;

import java.util.List;

/**
 * Reply of index/user/goodsInfo.
 */
public class ProductNameResult {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data, so callers check it before reading any product field.
     */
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

        private String id;
        private String status;
        private String downloadurl;
        private String os;
        private String icon;
        private String platform;
        private String gamename;
        /**
         * first_discount and refill_discount are strings as sent, so numeric use needs parsing
         * first.
         */
        private String first_discount;
        private String refill_discount;
        private String type;
        private String goodsname;
        private String goodsdesc;
        /**
         * Null when the reply has no imglist key; an empty array gives an empty list.
         */
        private List<String> imglist;
        /** Hears this product's download; not part of the JSON. */
        public transient IDownloadListener listener;

        /** The JSON a DownloadTask keeps as its extra. */
        @Override
        public String toString() {
            // A new Gson is made on each call, and Gson skips transient fields, so a product read
            // back from this text has a null listener and must have one set again.
            return new Gson().toJson(this);
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getOs() {
            return os;
        }

        public String getIcon() {
            return icon;
        }

        public String getPlatform() {
            return platform;
        }

        public String getGamename() {
            return gamename;
        }

        public String getFirst_discount() {
            return first_discount;
        }

        public String getRefill_discount() {
            return refill_discount;
        }

        public String getType() {
            return type;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getGoodsdesc() {
            return goodsdesc;
        }

        public List<String> getImglist() {
            return imglist;
        }
    }
}
