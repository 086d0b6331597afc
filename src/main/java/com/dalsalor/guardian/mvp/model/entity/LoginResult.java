/*
 * Carries the login reply, whose data is read straight into the shared UserDataBean type from the
 * common db package.
 */
package com.dalsalor.guardian.mvp.model.entity;

import com.dalsalor.common.db.entity.UserDataBean;

public class LoginResult {

    private int code;
    private String msg;
    private UserDataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UserDataBean getData() {
        return data;
    }
}
