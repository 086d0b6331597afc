/*
 * Carries the logged-in user's profile, balance and token as a plain object, not a database
 * entity, turned into JSON by Gson through toString().
 */
package com.dalsalor.common.db.entity;

import com.google.gson.Gson;

/**
 * The logged-in user. It is kept in SharedPreferences under "user" as the JSON toString() gives;
 * AppParamsUtils.getUserData() reads it back.
 */
public class UserDataBean {
    private String id;
    private String userid;
    private String balance;
    private String phone;
    private String paypwd;
    private String nickname;
    private String icon;
    private String subcid;
    /**
     * score_level and vip_name have setters only, yet Gson reads and writes fields directly, so
     * both still go into the JSON and come back from it.
     */
    private String score_level;
    private String vip_name;
    /**
     * Gson uses the field names as JSON keys, so renaming a field makes an already stored value
     * come back null for that field.
     */
    private String token;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPaypwd() {
        return paypwd;
    }

    public void setPaypwd(String paypwd) {
        this.paypwd = paypwd;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSubcid() {
        return subcid;
    }

    public void setSubcid(String subcid) {
        this.subcid = subcid;
    }

    public void setScore_level(String score_level) {
        this.score_level = score_level;
    }

    public void setVip_name(String vip_name) {
        this.vip_name = vip_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Each call makes a new Gson and serializes all fields. Null fields are left out, which is
        // Gson's default.
        return new Gson().toJson(this);
    }
}
