/*
 * Persists one download as a greenDAO row: the source url, the local file, the bytes received and
 * the state. YPDownLoadManager uses it to find the file again and resume it.
 */
package com.dalsalor.common.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 下载任务: 地址, 本地路径, 进度和状态 (0/4 未下载, 1 下载中, 2 已下载, 3 已安装, 5 失败, 6 等待, 7 暂停)
 */
@Entity
public class DownloadTask {

    @Id
    private Long id;
    /**
     * YPDownLoadManager looks rows up by this url and takes only the first match, so one row per
     * url is expected.
     */
    private String url;
    /**
     * Used as the download file when not empty, else DOWNLOAD_PATH/md5(url).apk. Each reported
     * step writes the file's absolute path back here.
     */
    private String path;
    private String icon;
    private String isGame;
    private String extra;
    private String gameId;
    private String packageName;
    private String pfGameId;
    /**
     * Percent of total, computed as offset*100/total with integer division: 512 of 2048 bytes
     * gives 25. It stays 0 while total is unknown.
     */
    private int progress;
    /**
     * A started download is stored as 1, the same value as one in progress.
     */
    private int status;
    private long offset;
    /**
     * Set to 0 when the server sends no content length, which also keeps progress at 0.
     */
    private long total;
    private long createTime;
    /**
     * Like the other primitive fields, a column added in a later schema is filled with false when
     * MigrationHelper copies old rows.
     */
    private boolean showInstalled;

    public DownloadTask(Long id, String url, String path, String icon, String isGame, String extra, String gameId, String packageName, String pfGameId, int progress, int status, long offset, long total, long createTime, boolean showInstalled) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.icon = icon;
        this.isGame = isGame;
        this.extra = extra;
        this.gameId = gameId;
        this.packageName = packageName;
        this.pfGameId = pfGameId;
        this.progress = progress;
        this.status = status;
        this.offset = offset;
        this.total = total;
        this.createTime = createTime;
        this.showInstalled = showInstalled;
    }

    public DownloadTask() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIsGame() {
        return this.isGame;
    }

    public void setIsGame(String isGame) {
        this.isGame = isGame;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGameId() {
        return this.gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPfGameId() {
        return this.pfGameId;
    }

    public void setPfGameId(String pfGameId) {
        this.pfGameId = pfGameId;
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getTotal() {
        return this.total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean getShowInstalled() {
        return this.showInstalled;
    }

    public void setShowInstalled(boolean showInstalled) {
        this.showInstalled = showInstalled;
    }
}
