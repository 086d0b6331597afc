/*
 * The reply's status and message sit beside a wrapper whose own data list holds the page's rows,
 * so rows are reached as getData().getData(). Each row carries every field any kind of redemption
 * may use, with goodstype the only int among them.
 */
package com.dalsalor.integration.mvp.ui.entity;

import java.util.List;

/**
 * Reply of integralmall/chargeList: one page of the user's redemptions; goodstype picks a row's fields.
 */
public class ExchangeRecordResult {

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

        private List<DataBean> data;

        /**
         * The row list; this wrapper holds nothing else for the page.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * A redemption row: times, score and money are strings, so callers format or parse them
         * themselves.
         */
        public static class DataBean {

            /**
             * An int, so callers compare numbers, not strings, when they branch on it.
             */
            private int goodstype;
            private String goodsicon;
            private String goodsname;
            private String score;
            private String money;
            /**
             * Both times arrive as strings in whatever form the reply uses.
             */
            private String create_time;
            private String sendgoods_time;
            private String address;
            private String contact_phone;
            private String contact_person;
            private String express_orderid;
            private String card;
            private String card_password;
            private String account;
            private String password;
            /**
             * Not the reply status: that is the outer int code, while this one is a String inside
             * each row.
             */
            private String code;
            private String end_time;
            private String remark;

            public int getGoodstype() {
                return goodstype;
            }

            public String getGoodsicon() {
                return goodsicon;
            }

            public String getGoodsname() {
                return goodsname;
            }

            public String getScore() {
                return score;
            }

            public String getMoney() {
                return money;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getSendgoods_time() {
                return sendgoods_time;
            }

            public String getAddress() {
                return address;
            }

            public String getContact_phone() {
                return contact_phone;
            }

            public String getContact_person() {
                return contact_person;
            }

            public String getExpress_orderid() {
                return express_orderid;
            }

            public String getCard() {
                return card;
            }

            public String getCard_password() {
                return card_password;
            }

            public String getAccount() {
                return account;
            }

            public String getPassword() {
                return password;
            }

            public String getCode() {
                return code;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
