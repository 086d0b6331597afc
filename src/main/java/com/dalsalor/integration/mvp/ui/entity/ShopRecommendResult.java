/*
 * data holds two lists of one shape: the pinned goods and the page of all goods. DataBean extends
 * SticklistBean and adds nothing, so code written for SticklistBean handles items from either
 * list.
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * Reply of integralmall/goodsList: the pinned goods (sticklist) and one page of all goods.
 */
public class ShopRecommendResult {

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

        private List<SticklistBean> sticklist;
        /**
         * The page of all goods, typed as DataBean though it holds the same fields.
         */
        private List<DataBean> data;

        public List<SticklistBean> getSticklist() {
            return sticklist;
        }

        public List<DataBean> getData() {
            return data;
        }

        /** A pinned good. */
        public static class SticklistBean {

            /**
             * id is a String; goodstype is the only int field, while score, stock and money are
             * strings too.
             */
            private String id;
            private int goodstype;
            private String goodsname;
            private String goodsicon;
            private String score;
            private String stock;
            private String money;

            public String getId() {
                return id;
            }

            public int getGoodstype() {
                return goodstype;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getGoodsicon() {
                return goodsicon;
            }

            public String getScore() {
                return score;
            }

            public String getStock() {
                return stock;
            }

            public String getMoney() {
                return money;
            }
        }

        /** A good of the all-goods list: the same fields. */
        public static class DataBean extends SticklistBean {
        }
    }
}
