package com.dalsalor.pay.entity;

/**
 * A started download, posted to the pay screens by the platform list.
 */
public class DownloadRecordBean {

    private String gameid;
    private String platformid;
    private String pfgamename;
    private String channel;

    public DownloadRecordBean(String gameid, String platformid, String pfgamename, String channel) {
        this.gameid = gameid;
        this.platformid = platformid;
        this.pfgamename = pfgamename;
        this.channel = channel;
    }

    public String getGameid() {
        return gameid;
    }

    public String getPlatformid() {
        return platformid;
    }
}
