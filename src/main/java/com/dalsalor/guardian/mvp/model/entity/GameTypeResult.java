/*
 * Read-only holder of the forum's game types: a code and message plus one id/name Category per
 * type.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/Forum/getGameType.
 */
public class GameTypeResult {

    private int code;
    private String msg;
    private List<Category> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Category> getData() {
        return data;
    }

    public static class Category {

        /**
         * The id is a string, so it must be converted before it is compared with numeric ids.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
