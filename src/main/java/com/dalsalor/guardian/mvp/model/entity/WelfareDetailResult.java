/*
 * Holds the result of a welfare detail lookup: a code and message beside a DataBean describing one
 * activity, which nests one ApplayListBean, a list of WelfareContentListBean entries and an
 * EmptyActivityContentBean. Every class only stores values through setters and hands them back
 * through getters, with no checks, copies or computed values. Unset fields keep Java defaults, 0
 * for ints and null for strings, lists and beans. Some fields share names with
 * WelfareApplyDetailResult but differ in type, such as chargeLimit and choiceNum held as Strings
 * here.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Top-level holder; code, data and message are set independently, so a null data can sit beside
 * any code.
 */
public class WelfareDetailResult {

    /**
     * Reads 0 when never set, indistinguishable from an explicit 0.
     */
    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Describes one activity: title, type and timing, delivery settings, flags held as ints, the
     * game, one ApplayListBean, and per-item content.
     */
    public static class DataBean {

        private String title;
        private int activityType;
        private int activityTimeType;
        private String activityTime;
        private String activityEndTime;
        private int sendType;
        private String ortherSendType;
        private String sendTime;
        private String gameIcon;
        /**
         * An int rather than a boolean; an unset value reads 0.
         */
        private int overDate;
        /**
         * Holds a single ApplayListBean, not a collection; null until set.
         */
        private ApplayListBean applayList;
        /**
         * An int; when unset it reads 0, like every other int field here.
         */
        private int canJoin;
        private int playerRemark;
        private String specialRemark;
        /**
         * Entries keep chargeLimit and choiceNum as Strings, so readers parse them before any
         * arithmetic.
         */
        private List<WelfareContentListBean> welfareContentList;

        /**
         * activityTemplate and emptyActivityContent are set independently; nothing checks that one
         * is present when the other is.
         */
        private int activityTemplate;
        private EmptyActivityContentBean emptyActivityContent;
        public int getActivityTemplate() {
            return activityTemplate;
        }

        public void setActivityTemplate(int activityTemplate) {
            this.activityTemplate = activityTemplate;
        }
        public EmptyActivityContentBean getEmptyActivityContent() {
            return emptyActivityContent;
        }

        public void setEmptyActivityContent(EmptyActivityContentBean emptyActivityContent) {
            this.emptyActivityContent = emptyActivityContent;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        /**
         * Declared after its accessors; Java resolves fields at class scope, so the order changes
         * nothing.
         */
        private String gameName;
        public int getOverDate() {
            return overDate;
        }

        public void setOverDate(int overDate) {
            this.overDate = overDate;
        }

        public int getActivityTimeType() {
            return activityTimeType;
        }

        public void setActivityTimeType(int activityTimeType) {
            this.activityTimeType = activityTimeType;
        }

        public int getPlayerRemark() {
            return playerRemark;
        }

        public void setPlayerRemark(int playerRemark) {
            this.playerRemark = playerRemark;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }


        public String getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public ApplayListBean getApplayList() {
            return applayList;
        }

        public void setApplayList(ApplayListBean applayList) {
            this.applayList = applayList;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        public String getOrtherSendType() {
            return ortherSendType;
        }

        public void setOrtherSendType(String ortherSendType) {
            this.ortherSendType = ortherSendType;
        }

        public int getCanJoin() {
            return canJoin;
        }

        public void setCanJoin(int canJoin) {
            this.canJoin = canJoin;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public String getSpecialRemark() {
            return specialRemark;
        }

        public void setSpecialRemark(String specialRemark) {
            this.specialRemark = specialRemark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<WelfareContentListBean> getWelfareContentList() {
            return welfareContentList;
        }

        public void setWelfareContentList(List<WelfareContentListBean> welfareContentList) {
            this.welfareContentList = welfareContentList;
        }




        /**
         * Ids and counts for the application list. listSize and waitChoiceAwardSize are stored
         * numbers, not computed from any list here, so nothing keeps them equal to the size of
         * welfareContentList.
         */
        public static class ApplayListBean {

            private int classifygameId;
            private int appUserId;
            private int applyResultId;
            private int listSize;
            private int waitChoiceAwardSize;

            public int getWaitChoiceAwardSize() {
                return waitChoiceAwardSize;
            }

            public void setWaitChoiceAwardSize(int waitChoiceAwardSize) {
                this.waitChoiceAwardSize = waitChoiceAwardSize;
            }

            public int getClassifygameId() {
                return classifygameId;
            }

            public void setClassifygameId(int classifygameId) {
                this.classifygameId = classifygameId;
            }

            public int getAppUserId() {
                return appUserId;
            }

            public void setAppUserId(int appUserId) {
                this.appUserId = appUserId;
            }

            public int getApplyResultId() {
                return applyResultId;
            }

            public void setApplyResultId(int applyResultId) {
                this.applyResultId = applyResultId;
            }

            public int getListSize() {
                return listSize;
            }

            public void setListSize(int listSize) {
                this.listSize = listSize;
            }
        }

        /**
         * One content entry; unlike the same-named class in WelfareApplyDetailResult, chargeLimit
         * and choiceNum are Strings and there are no id or status fields.
         */
        public static class WelfareContentListBean {

            private String awardTitle;
            private String award;
            private String chargeLimit;
            /**
             * Held as text; numeric use needs parsing, with null and non-numeric values handled by
             * the reader.
             */
            private String choiceNum;
            /**
             * Stored and returned without copying; may be null rather than empty.
             */
            private List<String> choiceAward;

            public String getAwardTitle() {
                return awardTitle;
            }

            public void setAwardTitle(String awardTitle) {
                this.awardTitle = awardTitle;
            }

            public String getChargeLimit() {
                return chargeLimit;
            }

            public void setChargeLimit(String chargeLimit) {
                this.chargeLimit = chargeLimit;
            }

            public String getAward() {
                return award;
            }

            public void setAward(String award) {
                this.award = award;
            }

            public List<String> getChoiceAward() {
                return choiceAward;
            }

            public void setChoiceAward(List<String> choiceAward) {
                this.choiceAward = choiceAward;
            }


            public String getChoiceNum() {
                return choiceNum;
            }

            public void setChoiceNum(String choiceNum) {
                this.choiceNum = choiceNum;
            }
        }
        /**
         * Same three fields as EmptyTemplateContentBean in WelfareApplyDetailResult but a distinct
         * type, so the two are not interchangeable.
         */
        public static class EmptyActivityContentBean{

            /**
             * Kept as a String; parse before numeric use, and expect null when the bean was filled
             * without it.
             */
            private String money;
            private String content;
            private int activityContentId;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getActivityContentId() {
                return activityContentId;
            }

            public void setActivityContentId(int activityContentId) {
                this.activityContentId = activityContentId;
            }
        }

    }
}
