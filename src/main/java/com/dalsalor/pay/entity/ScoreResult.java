/*
 * Parsed reply with an outer code and msg, and a Score holding its own separate msg and the int
 * score; getMsg on each level returns a different field.
 */
package com.dalsalor.pay.entity;

/**
 * Reply of the score a charge earns.
 */
public class ScoreResult {

    private int code;
    private String msg;
    private Score data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Score getData() {
        return data;
    }

    public static class Score {

        private String msg;
        private int score;

        public String getMsg() {
            return msg;
        }

        public int getScore() {
            return score;
        }
    }
}
