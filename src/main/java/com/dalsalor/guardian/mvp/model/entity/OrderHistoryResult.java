/*
 * Models the charge-list reply: code and msg, a wrapper, and inside it a list of order rows. Each
 * row describes one order: its platform and game, the account or role it was for, the pay channel,
 * its discount and status, and for goods orders the goods name, stock and exchange terms. Every
 * field is read through a plain getter; nothing is computed or changed after parsing.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/user/chargeList.
 */
public class OrderHistoryResult {

    private int code;
    private String msg;
    /**
     * Callers reach the rows through getData().getData(); the wrapper and the list may each be
     * null.
     */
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

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String orderid;
            private String platform;
            private String pfgamename;
            private String pfgameid;
            private String goodsid;
            /**
             * amount is a string, as are discount and stock, so any arithmetic on them needs
             * parsing first and must cope with blank or non-numeric text.
             */
            private String amount;
            private String server;
            private String rolename;
            private String user_remark;
            private String qq;
            private String platformname;
            private String input_account;
            private String account;
            private String discount;
            private String gameicon;
            private String channel;
            private String channelname;
            /** A goods order's goods: name, stock and in-game currency per yuan. */
            private String goodsname;
            private String stock;
            /**
             * exchange_money and exchange_ratio are ints, so a missing key reads as 0 rather than
             * null, and callers cannot tell that apart from a real zero.
             */
            private int exchange_money;
            private int exchange_ratio;
            private String exchange_unit;
            /** 1 paid, 2 failed (refunded), otherwise paying. */
            private String status;
            /**
             * Kept as the string sent; nothing here turns it into a time value.
             */
            private String create_time;

            public String getOrderid() {
                return orderid;
            }

            public String getPlatform() {
                return platform;
            }

            public String getPfgamename() {
                return pfgamename;
            }

            public String getPfgameid() {
                return pfgameid;
            }

            public String getGoodsid() {
                return goodsid;
            }

            public String getAmount() {
                return amount;
            }

            public String getServer() {
                return server;
            }

            public String getRolename() {
                return rolename;
            }

            public String getUser_remark() {
                return user_remark;
            }

            public String getQq() {
                return qq;
            }

            public String getPlatformname() {
                return platformname;
            }

            public String getInput_account() {
                return input_account;
            }

            public String getAccount() {
                return account;
            }

            public String getDiscount() {
                return discount;
            }

            public String getGameicon() {
                return gameicon;
            }

            public String getChannel() {
                return channel;
            }

            public String getChannelname() {
                return channelname;
            }

            /**
             * A string, so checks must compare text with equals, e.g. "1".equals(getStatus()),
             * never with ==.
             */
            public String getStatus() {
                return status;
            }

            public String getCreate_time() {
                return create_time;
            }

            /**
             * Read for goods orders together with stock and the exchange fields; on other orders
             * these may be absent and come back null or 0.
             */
            public String getGoodsname() {
                return goodsname;
            }

            public String getStock() {
                return stock;
            }

            public int getExchange_money() {
                return exchange_money;
            }

            public int getExchange_ratio() {
                return exchange_ratio;
            }

            public String getExchange_unit() {
                return exchange_unit;
            }
        }
    }
}
