/*
 * Holds the score-task reply: a status code and message, plus a payload with the task rows and one
 * game reference. Callers read code and msg first, then walk data's list. A row's show value is
 * the only thing that can be changed after parsing.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of Index/integralmall/planList: the score tasks.
 */
public class GradeTaskEntity {

    private int code;
    private String msg;
    /**
     * Null when the reply has no data key, so check it before calling getList or getGame.
     */
    private TaskItem data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public TaskItem getData() {
        return data;
    }

    public static class TaskItem {

        private List<ListBean> list;
        /**
         * A single object beside the task list, giving one pfgameid and platform pair as strings.
         */
        private GameBean game;

        public List<ListBean> getList() {
            return list;
        }

        public GameBean getGame() {
            return game;
        }

        public static class ListBean {

            private int id;
            private int show;
            private String name;
            private String describe;
            private String score;

            public int getId() {
                return id;
            }

            public int getShow() {
                return show;
            }

            /**
             * The only setter in the reply, so a row's show value can be changed in place after
             * the reply is read.
             */
            public void setShow(int show) {
                this.show = show;
            }

            public String getName() {
                return name;
            }

            public String getDescribe() {
                return describe;
            }

            public String getScore() {
                return score;
            }
        }

        public static class GameBean {

            private String pfgameid;
            private String platform;

            public String getPfgameid() {
                return pfgameid;
            }

            public String getPlatform() {
                return platform;
            }
        }
    }
}
