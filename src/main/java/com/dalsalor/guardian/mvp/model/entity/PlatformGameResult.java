/*
 * Models a page of games as code and msg, a wrapper, and inside it a list of games, each with a
 * pfgameid, a name, an icon and a platformid, all as strings.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/index/getallgame and getallgametow: a page of games.
 */
public class PlatformGameResult {

    private int code;
    private String msg;
    /**
     * The games sit at getData().getData(), so callers must check both the wrapper and the list
     * for null.
     */
    private PlatformData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PlatformData getData() {
        return data;
    }

    public static class PlatformData {

        /**
         * Empty when the reply sends no games for the page, and null when the key is absent.
         */
        private List<GameMessage> data;

        public List<GameMessage> getData() {
            return data;
        }

        public static class GameMessage {

            /**
             * pfgameid and platformid are strings, so comparisons with other replies' ids must use
             * equals.
             */
            private String pfgameid;
            private String gamename;
            private String gameicon;
            private String platformid;

            public String getPfgameid() {
                return pfgameid;
            }

            public String getGamename() {
                return gamename;
            }

            public String getGameicon() {
                return gameicon;
            }

            public String getPlatformid() {
                return platformid;
            }
        }
    }
}
