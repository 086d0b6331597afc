/*
 * Mutable data holder for a rebate-record response: a numeric code, a message and a list of
 * DataListBean rows. Every field is private and reached only through a getter and setter that read
 * or write it directly, with no validation, conversion or copying. Because the class has only the
 * implicit no-argument constructor, an instance starts with default field values until the setters
 * fill it.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * With no constructor declared, a new instance has code 0 and a null message and list until
 * something sets them.
 */
public class RebateRecordResult {

    /**
     * No particular code value is interpreted in this class.
     */
    private int code;
    private String message;
    /**
     * getDataList returns the stored reference itself, so callers and this object share one list,
     * and it stays null if never set.
     */
    private List<DataListBean> dataList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Static nested class, so a row can be created without an enclosing RebateRecordResult
     * instance.
     */
    public static class DataListBean {

        /**
         * The String fields, including the three time fields, are stored raw and are null when
         * unset; nothing here parses or checks a format.
         */
        private String account;
        private String activityEndTime;
        private String activityTime;
        /**
         * The int fields read as 0 when never set, so an absent value looks the same as a real 0.
         */
        private int activityTimeType;
        private int activityType;
        private String appLyTime;
        private int applyResultId;
        private int classifyGameId;
        /**
         * Boolean fields default to false, so a missing value reads the same as an explicit false.
         */
        private boolean contactCustomerService;
        private String gameIcon;
        private String gameName;
        private String hStatusText;
        private int handleStatus;
        private int playerRemark;
        private boolean showApplyAgain;
        private String title;
        private int welfareId;

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        /**
         * The accessors are not in field order, but each one touches only its same-named field.
         */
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

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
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

        /**
         * The accessor keeps the field's unusual capitalization, appLyTime.
         */
        public String getAppLyTime() {
            return appLyTime;
        }

        public void setAppLyTime(String appLyTime) {
            this.appLyTime = appLyTime;
        }

        public int getApplyResultId() {
            return applyResultId;
        }

        public void setApplyResultId(int applyResultId) {
            this.applyResultId = applyResultId;
        }

        public int getClassifyGameId() {
            return classifyGameId;
        }

        public void setClassifyGameId(int classifyGameId) {
            this.classifyGameId = classifyGameId;
        }

        public boolean isContactCustomerService() {
            return contactCustomerService;
        }

        public void setContactCustomerService(boolean contactCustomerService) {
            this.contactCustomerService = contactCustomerService;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        /**
         * The accessor names use a capital H after get and set for the field hStatusText.
         */
        public String getHStatusText() {
            return hStatusText;
        }

        public void setHStatusText(String hStatusText) {
            this.hStatusText = hStatusText;
        }

        public int getHandleStatus() {
            return handleStatus;
        }

        public void setHandleStatus(int handleStatus) {
            this.handleStatus = handleStatus;
        }

        public boolean isShowApplyAgain() {
            return showApplyAgain;
        }

        public void setShowApplyAgain(boolean showApplyAgain) {
            this.showApplyAgain = showApplyAgain;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getWelfareId() {
            return welfareId;
        }

        public void setWelfareId(int welfareId) {
            this.welfareId = welfareId;
        }
    }
}
