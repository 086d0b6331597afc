/*
 * Read-only holder of a stored game account: the account name, its password and a remark, all as
 * strings.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/user/getGameAccount.
 */
public class GameAccountResult {

    private int code;
    private String msg;
    private Account data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Account getData() {
        return data;
    }

    public static class Account {

        private String account;
        /**
         * Held as a plain String, exactly as it came in the reply.
         */
        private String password;
        private String remark;

        public String getAccount() {
            return account;
        }

        public String getPassword() {
            return password;
        }

        public String getRemark() {
            return remark;
        }
    }
}
