/*
 * Holds one saved rebate application for a game as a greenDAO entity: the account, phone account,
 * role name and server entered for it.
 */
package com.dalsalor.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 已提交的返利申请信息, 每个游戏 (classifygameId 为主键) 一条, 再次提交时覆盖
 */
@Entity
public class CommitRebate {

    /**
     * A primitive long, so the key is never null and never generated. The caller must set the game
     * id before saving, and saving again with the same id addresses the same row.
     */
    @Id
    private long classifygameId;
    /**
     * The four strings are nullable columns. A renamed field gets a new column name, and
     * MigrationHelper copies back only columns whose names still match.
     */
    private String account;
    private String phoneAccount;
    private String roleName;
    private String server;

    public CommitRebate(long classifygameId, String account, String phoneAccount, String roleName,
            String server) {
        this.classifygameId = classifygameId;
        this.account = account;
        this.phoneAccount = phoneAccount;
        this.roleName = roleName;
        this.server = server;
    }

    public CommitRebate() {
    }

    public long getClassifygameId() {
        return this.classifygameId;
    }

    public void setClassifygameId(long classifygameId) {
        this.classifygameId = classifygameId;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhoneAccount() {
        return this.phoneAccount;
    }

    public void setPhoneAccount(String phoneAccount) {
        this.phoneAccount = phoneAccount;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServer() {
        return this.server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
