/*
 * Read-only holder of a game's welfare list, one id and title each; the reply text sits under
 * message, not msg.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

public class GameWelfareResult {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int id that reads 0 when missing, so check for 0 before passing it on.
         */
        private int welfareId;
        private String title;

        public int getWelfareId() {
            return welfareId;
        }

        public String getTitle() {
            return title;
        }
    }
}
