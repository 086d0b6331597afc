/*
 * Holds the download channels of a game, one DownloadInfo per channel, each with its link, rebate,
 * status, platform and game names and ids. Some fields have setters so callers can fill or
 * overwrite them after parsing. toString renders an entry back to JSON with Gson, which makes it
 * usable for logging or for passing an entry on as text.
 */
package com.dalsalor.guardian.mvp.model.entity;

import com.google.gson.Gson;
import java.util.List;

/**
 * Reply of index/index/getgamedownloadinfox: the download channels of a game.
 */
public class DownloadInfoResult {

    private int code;
    private String msg;
    private List<DownloadInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DownloadInfo> getData() {
        return data;
    }

    public static class DownloadInfo {

        private String download_url;
        private String rebate;
        private int status;
        private int pfgameid;
        private String gaid;
        private String pfgamename;
        private String platformid;
        private String platformname;
        private String channel;
        private String userid;

        /**
         * Builds a new Gson on each call and serializes every field, including userid, which has
         * no getter and is visible only through this output.
         */
        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getRebate() {
            return rebate;
        }

        public int getStatus() {
            return status;
        }

        public int getPfgameid() {
            return pfgameid;
        }

        /**
         * pfgameid, pfgamename, platformid and platformname can be overwritten after parsing, so
         * later reads and toString show the caller's values instead of those from the reply.
         */
        public void setPfgameid(int pfgameid) {
            this.pfgameid = pfgameid;
        }

        public String getGaid() {
            return gaid;
        }

        public String getPfgamename() {
            return pfgamename;
        }

        public void setPfgamename(String pfgamename) {
            this.pfgamename = pfgamename;
        }

        public String getPlatformid() {
            return platformid;
        }

        public void setPlatformid(String platformid) {
            this.platformid = platformid;
        }

        public String getPlatformname() {
            return platformname;
        }

        public void setPlatformname(String platformname) {
            this.platformname = platformname;
        }

        public String getChannel() {
            return channel;
        }

        /**
         * Write-only apart from toString: no getter exposes userid, so setting it only changes the
         * JSON that toString produces.
         */
        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
