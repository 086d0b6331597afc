package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of index/index/getallgame.
 */
public class PlatformGameResult {

    private int code;
    private String msg;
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

        public static class GameMessage {
        }
    }
}
