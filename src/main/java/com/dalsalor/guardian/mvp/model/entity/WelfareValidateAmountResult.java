/*
 * Models the amount-validation reply. It has a code, a message (named message, not msg as in the
 * other replies) and a DataBean of four flags, two texts and an integer result id. A reader of
 * this reply must call getMessage, not getMsg.
 */
package com.dalsalor.guardian.mvp.model.entity;

/**
 * Reply of api/activity/validateAmount.
 */
public class WelfareValidateAmountResult {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * All four flags default to false, and applyResultId to 0, when never assigned, so an
         * absent value cannot be told apart from an explicit false or 0.
         */
        private boolean todayApplied;
        private boolean haveApplied;
        private boolean activityDateApply;
        private boolean reach;
        private String applyMsg;
        private int applyResultId;
        private String amountMsg;

        public boolean isTodayApplied() {
            return todayApplied;
        }

        public boolean isHaveApplied() {
            return haveApplied;
        }

        public boolean isActivityDateApply() {
            return activityDateApply;
        }

        public boolean isReach() {
            return reach;
        }

        public String getApplyMsg() {
            return applyMsg;
        }

        public int getApplyResultId() {
            return applyResultId;
        }

        public String getAmountMsg() {
            return amountMsg;
        }
    }
}
