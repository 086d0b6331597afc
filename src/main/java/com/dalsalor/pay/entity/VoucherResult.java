/*
 * Holds a voucher-list response: a numeric code, a message and a list of voucher entries. Each
 * entry carries its code, its amount kept as text, an end time, game and platform ids, a type and
 * a local selection flag.
 */
package com.dalsalor.pay.entity;

import java.util.List;

public class VoucherResult {

    private int code;
    private String msg;
    private List<VoucherEntity> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<VoucherEntity> getData() {
        return data;
    }

    public void setData(List<VoucherEntity> data) {
        this.data = data;
    }

    public static class VoucherEntity {

        private String voucher_code;
        /**
         * Amount kept as text; the goods screen parses it as a whole integer when the voucher is
         * picked, so "5" works and "5.5" does not.
         */
        private String money;
        private long end_time;
        /**
         * Local selection state, false on creation and flipped by the voucher grid click handler;
         * the accessors are named isCheck and setCheck rather than after the field.
         */
        private boolean isCheck = false;
        private int pfgameid;
        private int platformid;
        private int type;

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getVoucher_code() {
            return voucher_code;
        }

        public void setVoucher_code(String voucher_code) {
            this.voucher_code = voucher_code;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getPfgameid() {
            return pfgameid;
        }

        public void setPfgameid(int pfgameid) {
            this.pfgameid = pfgameid;
        }

        public int getPlatformid() {
            return platformid;
        }

        public void setPlatformid(int platformid) {
            this.platformid = platformid;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
