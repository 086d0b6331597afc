/*
 * Read-only holder of one game's detail: its name, icon, score and description under a code and
 * message.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/index/getgameinfox: one game's detail.
 */
public class GameDetailResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String gamename;
        private String gameicon;
        /**
         * The score is text, so it must be parsed before it is shown as a number or compared with
         * others.
         */
        private String score;
        private String description;

        public String getGamename() {
            return gamename;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getScore() {
            return score;
        }

        public String getDescription() {
            return description;
        }
    }
}
