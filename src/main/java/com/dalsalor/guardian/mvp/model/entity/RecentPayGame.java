/*
 * Models the latelyPayGame reply, whose data is directly a list of order rows. Each row carries
 * one earlier order: game and platform names and icons, the goods type, id and name, the account,
 * role, server, qq and remark entered, the pay channel, both discounts, the stock and goods price,
 * and the exchange terms. Nothing is computed or changed; each getter returns the parsed field.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/index/latelyPayGame: the last orders.
 */
public class RecentPayGame {

    private int code;
    private String msg;
    /**
     * A list with no wrapper; null when the reply has no data key.
     */
    private List<Order> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Order> getData() {
        return data;
    }

    public static class Order {

        /**
         * type and goodstype are strings here, while the recent-items reply holds type as an int,
         * so code handling both must convert.
         */
        private String type;
        private String goodstype;
        private String platformid;
        private String pfgamename;
        private String input_account;
        private String gameid;
        private String goodsid;
        private String goodsname;
        private String channel;
        private String channelname;
        /**
         * Both discounts are strings as sent, so any arithmetic needs parsing and must handle
         * blank values.
         */
        private String frist_discount;
        private String refill_discount;
        private String qq;
        private String user_remark;
        private String rolename;
        private String server;
        private String password;
        /**
         * stock and goodsmoney are strings too, unlike the two exchange ints below.
         */
        private String stock;
        private String goodsmoney;
        /**
         * An int, so a missing key reads as 0 rather than null, as does exchange_ratio.
         */
        private int exchange_money;
        private int exchange_ratio;
        private String exchange_unit;
        private String gameicon;
        private String platformname;
        private String platformicon;

        public String getType() {
            return type;
        }

        public String getGoodstype() {
            return goodstype;
        }

        public String getPlatformid() {
            return platformid;
        }

        public String getPfgamename() {
            return pfgamename;
        }

        public String getInput_account() {
            return input_account;
        }

        public String getGameid() {
            return gameid;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public String getGoodsname() {
            return goodsname;
        }

        public String getChannel() {
            return channel;
        }

        public String getChannelname() {
            return channelname;
        }

        public String getFrist_discount() {
            return frist_discount;
        }

        public String getRefill_discount() {
            return refill_discount;
        }

        public String getQq() {
            return qq;
        }

        public String getUser_remark() {
            return user_remark;
        }

        public String getRolename() {
            return rolename;
        }

        public String getServer() {
            return server;
        }

        public String getPassword() {
            return password;
        }

        public String getStock() {
            return stock;
        }

        public String getGoodsmoney() {
            return goodsmoney;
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

        public String getGameicon() {
            return gameicon;
        }

        public String getPlatformname() {
            return platformname;
        }

        public String getPlatformicon() {
            return platformicon;
        }
    }
}
