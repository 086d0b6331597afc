/*
 * Holds the reply's int code, its message and one good; it has getters only, so values stay as
 * received. Stock, score and money come as strings and must be parsed before any arithmetic.
 */
package com.dalsalor.integration.mvp.ui.entity;

/**
 * Reply of integralmall/goodsInfo: one good of the points shop.
 */
public class ExchangeGoodsInfoResult {

    /**
     * The status as an int; callers decide which values mean success.
     */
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

        private String goodsicon;
        private String goodsname;
        private String remark;
        private String stock;
        private String score;
        private String money;

        public String getGoodsicon() {
            return goodsicon;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getRemark() {
            return remark;
        }

        public String getStock() {
            return stock;
        }

        public String getScore() {
            return score;
        }

        public String getMoney() {
            return money;
        }
    }
}
