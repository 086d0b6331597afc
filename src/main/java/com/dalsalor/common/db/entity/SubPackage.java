/*
 * Records one game's sub-packaging job as a greenDAO row: the user and channel, the platform and
 * its game, and where and when to download the result. Rows are read and written through
 * SubPackageManager, which keys them by the Long id.
 */
package com.dalsalor.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 正在分包的游戏, 分包完成后删除
 */
@Entity
public class SubPackage {

    /**
     * With autoincrement, the database assigns increasing ids that are not reused after a row is
     * deleted. Leave id null when inserting a new record.
     */
    @Id(autoincrement = true)
    private Long id;
    private String userid;
    private String channel;
    private String platformid;
    private String pfgameid;
    private String pfgamename;
    private String platformname;
    /**
     * greenDAO derives column names from field names, so renaming a field such as download_url
     * moves its data to a new column. MigrationHelper leaves that column empty on upgrade because
     * it copies by matching name.
     */
    private String download_url;
    private String extra;
    private String icon;
    private String gameId;
    private String gameType;
    /**
     * The only primitive column, so it is never null. If it is new in a schema, rows copied by
     * MigrationHelper get 0 here.
     */
    private long download_time;

    /**
     * Takes every column in declaration order. A null id here lets the database assign one.
     */
    public SubPackage(Long id, String userid, String channel, String platformid, String pfgameid, String pfgamename, String platformname, String download_url, String extra, String icon, String gameId, String gameType, long download_time) {
        this.id = id;
        this.userid = userid;
        this.channel = channel;
        this.platformid = platformid;
        this.pfgameid = pfgameid;
        this.pfgamename = pfgamename;
        this.platformname = platformname;
        this.download_url = download_url;
        this.extra = extra;
        this.icon = icon;
        this.gameId = gameId;
        this.gameType = gameType;
        this.download_time = download_time;
    }

    public SubPackage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlatformid() {
        return this.platformid;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public String getPfgameid() {
        return this.pfgameid;
    }

    public void setPfgameid(String pfgameid) {
        this.pfgameid = pfgameid;
    }

    public String getPfgamename() {
        return this.pfgamename;
    }

    public void setPfgamename(String pfgamename) {
        this.pfgamename = pfgamename;
    }

    public String getPlatformname() {
        return this.platformname;
    }

    public void setPlatformname(String platformname) {
        this.platformname = platformname;
    }

    public String getDownload_url() {
        return this.download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameType() {
        return this.gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public long getDownload_time() {
        return this.download_time;
    }

    public void setDownload_time(long download_time) {
        this.download_time = download_time;
    }
}
