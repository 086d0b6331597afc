/*
 * Stores one recharge platform locally as a greenDAO entity with its id, name and icon.
 */
package com.dalsalor.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 充值平台, 由 PlatformResult 的 data 填充后缓存在本地
 */
@Entity
public class Platform {

    @Id
    private String id;
    private String name;
    private String icon;

    public Platform(String id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public Platform() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
