/*
 * Models a reply whose data is a list of comment rows, each giving a game name, a nickname and the
 * comment text as strings.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

public class HotCommentResult {

    private int code;
    private String msg;
    /**
     * A list with no wrapper object around it; null if the key is missing, and empty if the reply
     * sends no rows.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String gamename;
        private String nickname;
        private String content;

        public String getGamename() {
            return gamename;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }
    }
}
