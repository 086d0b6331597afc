/*
 * Parsed reply of the account check: a status code, a message and a list of Account rows, each
 * naming one game account with its channel, game, platform and role. There are no setters or
 * constructors, so fields stay 0 or null until something fills them directly.
 */
package com.dalsalor.pay.entity;

import java.util.List;

/**
 * Reply of the account check (index/recharge/checkUser): the matching game accounts.
 */
public class ChargeAccountResult {

    private int code;
    private String msg;
    private List<Account> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Account> getData() {
        return data;
    }

    public static class Account {

        private String account;
        private String channel;
        private String channelname;
        private String gameid;
        private String platform;
        private String rolename;
        /**
         * An int, not a boolean; nothing here limits its values.
         */
        private int isofficial;

        public String getAccount() {
            return account;
        }

        public String getChannel() {
            return channel;
        }

        public String getChannelname() {
            return channelname;
        }

        public String getGameid() {
            return gameid;
        }

        public String getPlatform() {
            return platform;
        }

        public String getRolename() {
            return rolename;
        }

        public int getIsofficial() {
            return isofficial;
        }
    }
}
