/*
 * Models a reply whose data is directly a list of recent-order items, with no wrapper object like
 * the other list replies use. Each item holds what is needed to show an earlier order again: game
 * icon and name, the account fields, channel, qq, role, remark and server, the platform's name,
 * icon and id, and the game and goods ids.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of the recent pay games: the last orders.
 */
public class PayRecentResult {

    private int code;
    private String msg;
    /**
     * Callers iterate getData() directly; it is null when the key is missing.
     */
    private List<Item> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {

        /**
         * The only int in an item; every other field, ids included, is a string, so a missing key
         * gives 0 here but null elsewhere.
         */
        private int type;
        private String gameicon;
        private String pfgamename;
        private String account;
        private String input_account;
        private String channel;
        private String channelname;
        private String qq;
        private String rolename;
        private String user_remark;
        private String server;
        private String platformname;
        private String platformicon;
        private String platformid;
        /**
         * Named gameid here, while order rows in the charge-list reply name the game pfgameid, so
         * code moving values between the two must map the names.
         */
        private String gameid;
        private String goodsid;

        public int getType() {
            return type;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getPfgamename() {
            return pfgamename;
        }

        public String getAccount() {
            return account;
        }

        public String getInput_account() {
            return input_account;
        }

        public String getChannel() {
            return channel;
        }

        public String getChannelname() {
            return channelname;
        }

        public String getQq() {
            return qq;
        }

        public String getRolename() {
            return rolename;
        }

        public String getUser_remark() {
            return user_remark;
        }

        public String getServer() {
            return server;
        }

        public String getPlatformname() {
            return platformname;
        }

        public String getPlatformicon() {
            return platformicon;
        }

        public String getPlatformid() {
            return platformid;
        }

        public String getGameid() {
            return gameid;
        }

        public String getGoodsid() {
            return goodsid;
        }
    }
}
