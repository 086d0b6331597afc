/*
 * Parsed reply of the order detail; its OrderDetail is what
 * OrderStatusContract.View.showOrderDetail takes. Besides the code and message it holds the game
 * and platform names and icons, the entered account, two money texts and three int values.
 */
package com.dalsalor.pay.entity;

/**
 * Reply of the order detail.
 */
public class OrderDetailResult {

    private int code;
    private String msg;
    private OrderDetail data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public OrderDetail getData() {
        return data;
    }

    public static class OrderDetail {

        private String gamename;
        private String platformName;
        /**
         * money and amount are both Strings, so they are not summed or compared as numbers here.
         */
        private String money;
        private String amount;
        private String platformIcon;
        private String input_account;
        private String gameicon;
        /**
         * platformid, isfirst and status are ints; the class gives their values no names or range
         * checks.
         */
        private int platformid;
        private int isfirst;
        private int status;

        public String getGamename() {
            return gamename;
        }

        public String getPlatformName() {
            return platformName;
        }

        public String getMoney() {
            return money;
        }

        public String getAmount() {
            return amount;
        }

        public String getPlatformIcon() {
            return platformIcon;
        }

        public String getInput_account() {
            return input_account;
        }

        public String getGameicon() {
            return gameicon;
        }

        public int getPlatformid() {
            return platformid;
        }

        public int getIsfirst() {
            return isfirst;
        }

        public int getStatus() {
            return status;
        }
    }
}
