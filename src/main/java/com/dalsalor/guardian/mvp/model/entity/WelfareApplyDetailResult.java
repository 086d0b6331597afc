/*
 * Holds the result of a welfare-application detail lookup as a tree of mutable beans. A top-level
 * code and message sit beside a DataBean, which nests an ExtendDataBean with its
 * WelfareContentListBean entries, a list of SendMsgBean entries and an EmptyTemplateContentBean.
 * Each getter returns the stored field and each setter overwrites it, with no validation, copying
 * or derived values, and no order of calls is required. Fields never set keep Java defaults: 0 for
 * int, 0.0 for double, false for boolean, and null for strings, lists and nested beans, so readers
 * must null-check before reaching deeper.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Stores code, message and data independently, so any mix is representable, including a code with
 * a null data; nothing here links the three.
 */
public class WelfareApplyDetailResult {

    /**
     * An unset code reads 0, the same as an explicit 0, so the two cannot be told apart after
     * construction.
     */
    private int code;
    private String message;
    /**
     * Null until setData runs; a reader that goes straight to getData().getTitle() throws
     * NullPointerException in that state.
     */
    private DataBean data;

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

    /**
     * Returns the stored reference itself, so changes made through it are seen by every other
     * holder of this result.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One application record: activity timing and commit times as raw Strings, player identity
     * strings, delivery settings, int status and id fields, a money amount, and three nested
     * parts. No time string is parsed or format-checked here, so any format the source sends is
     * stored unchanged.
     */
    public static class DataBean {

        private String title;
        private int activityType;
        private int activityTimeType;
        private String activityTime;
        private String activityEndTime;
        private String commitTime;
        private String fanAccount;
        private String server;
        private String role;
        private int sendType;
        private String ortherSendType;
        private String sendTime;
        private int playerRemark;
        private String playerMsg;
        private int applyResultId;
        private int connectActivityId;
        private int handleStatus;
        /**
         * A double, so decimal amounts can carry binary rounding error (0.1 plus 0.2 gives
         * 0.30000000000000004); it reads 0.0 when absent. The nested SendMsgBean keeps money as
         * int and EmptyTemplateContentBean as String, so all three need conversion before they are
         * compared.
         */
        private double chargeMoney;
        private String gameIcon;
        private String orderStatusMsg;
        private ExtendDataBean extendData;
        private String gameName;
        private String orderId;

        public int getActivityTemplate() {
            return activityTemplate;
        }

        public void setActivityTemplate(int activityTemplate) {
            this.activityTemplate = activityTemplate;
        }

        /**
         * Declared after its accessors above; Java resolves fields at class scope, so the position
         * has no effect on behavior.
         */
        private int activityTemplate;
        /**
         * A separate nested bean from extendData; either, both or neither may be null.
         */
        private EmptyTemplateContentBean emptyTemplateContent;

        public EmptyTemplateContentBean getEmptyTemplateContent() {
            return emptyTemplateContent;
        }

        public void setEmptyTemplateContent(EmptyTemplateContentBean emptyTemplateContent) {
            this.emptyTemplateContent = emptyTemplateContent;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getGameName() {
            return gameName;
        }

        public void setGameName(String gameName) {
            this.gameName = gameName;
        }

        private String  joinActivityTime;
        /**
         * The list reference is stored and returned as-is, not copied, so edits made by the caller
         * that supplied it show up here, and it may be null rather than empty.
         */
        private List<SendMsgBean> sendMsg;
        /**
         * An int, not a boolean; an unset value reads 0.
         */
        private int     autoSend;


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

        public String getPlayerMsg() {
            return playerMsg;
        }

        public void setPlayerMsg(String playerMsg) {
            this.playerMsg = playerMsg;
        }

        public String getGameIcon() {
            return gameIcon;
        }

        public void setGameIcon(String gameIcon) {
            this.gameIcon = gameIcon;
        }

        public String getJoinActivityTime() {
            return joinActivityTime;
        }

        public void setJoinActivityTime(String joinActivityTime) {
            this.joinActivityTime = joinActivityTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivityTime() {
            return activityTime;
        }

        public void setActivityTime(String activityTime) {
            this.activityTime = activityTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public String getCommitTime() {
            return commitTime;
        }

        public void setCommitTime(String commitTime) {
            this.commitTime = commitTime;
        }

        public String getFanAccount() {
            return fanAccount;
        }

        public void setFanAccount(String fanAccount) {
            this.fanAccount = fanAccount;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public int getSendType() {
            return sendType;
        }

        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        /**
         * A String kept apart from the int sendType; nothing in this class keeps the two
         * consistent with each other.
         */
        public String getOrtherSendType() {
            return ortherSendType;
        }

        public void setOrtherSendType(String ortherSendType) {
            this.ortherSendType = ortherSendType;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public int getApplyResultId() {
            return applyResultId;
        }

        public void setApplyResultId(int applyResultId) {
            this.applyResultId = applyResultId;
        }

        public int getConnectActivityId() {
            return connectActivityId;
        }

        public void setConnectActivityId(int connectActivityId) {
            this.connectActivityId = connectActivityId;
        }

        public int getHandleStatus() {
            return handleStatus;
        }

        public void setHandleStatus(int handleStatus) {
            this.handleStatus = handleStatus;
        }

        public double getChargeMoney() {
            return chargeMoney;
        }

        public void setChargeMoney(double chargeMoney) {
            this.chargeMoney = chargeMoney;
        }

        public String getOrderStatusMsg() {
            return orderStatusMsg;
        }

        public void setOrderStatusMsg(String orderStatusMsg) {
            this.orderStatusMsg = orderStatusMsg;
        }

        public ExtendDataBean getExtendData() {
            return extendData;
        }

        public void setExtendData(ExtendDataBean extendData) {
            this.extendData = extendData;
        }

        /**
         * Returns the live list; adding or removing entries through it changes this bean's
         * contents.
         */
        public List<SendMsgBean> getSendMsg() {
            return sendMsg;
        }

        public void setSendMsg(List<SendMsgBean> sendMsg) {
            this.sendMsg = sendMsg;
        }

        public int getAutoSend() {
            return autoSend;
        }

        public void setAutoSend(int autoSend) {
            this.autoSend = autoSend;
        }

        /**
         * Pairs an error text with the per-item content list; the two are set independently and
         * each may be null regardless of the other.
         */
        public static class ExtendDataBean {

            private String errorMsg;
            private List<WelfareContentListBean> welfareContentList;

            public String getErrorMsg() {
                return errorMsg;
            }

            public void setErrorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
            }

            public List<WelfareContentListBean> getWelfareContentList() {
                return welfareContentList;
            }

            public void setWelfareContentList(List<WelfareContentListBean> welfareContentList) {
                this.welfareContentList = welfareContentList;
            }

            /**
             * One content entry inside extendData. chargeLimit, choiceNum and the ids are ints
             * here, while the same-named class in WelfareDetailResult keeps chargeLimit and
             * choiceNum as Strings, so values cannot move between the two types without
             * conversion.
             */
            public static class WelfareContentListBean {

                private String award;
                private int    chargeLimit;
                /**
                 * A String, unlike the int welfareContentId and receiveAwardId beside it, so
                 * comparing it with those needs conversion.
                 */
                private String subApplyId;
                private int    resultStatus;
                private int    choiceAwardStatus;
                private int    choiceNum;
                private int    welfareContentId;
                private int    receiveAwardId;
                private String awardTitle;
                /**
                 * choiceAward and receiveAward are two separate lists; either may be null, and
                 * nothing ties their sizes to choiceNum.
                 */
                private List<String> choiceAward;
                private List<String> receiveAward;

                public String getAwardTitle() {
                    return awardTitle;
                }

                public void setAwardTitle(String awardTitle) {
                    this.awardTitle = awardTitle;
                }

                public int getReceiveAwardId() {
                    return receiveAwardId;
                }

                public void setReceiveAwardId(int receiveAwardId) {
                    this.receiveAwardId = receiveAwardId;
                }

                public int getChargeLimit() {
                    return chargeLimit;
                }

                public void setChargeLimit(int chargeLimit) {
                    this.chargeLimit = chargeLimit;
                }

                public String getAward() {
                    return award;
                }

                public void setAward(String award) {
                    this.award = award;
                }

                public int getResultStatus() {
                    return resultStatus;
                }

                public void setResultStatus(int resultStatus) {
                    this.resultStatus = resultStatus;
                }

                public int getChoiceAwardStatus() {
                    return choiceAwardStatus;
                }

                public void setChoiceAwardStatus(int choiceAwardStatus) {
                    this.choiceAwardStatus = choiceAwardStatus;
                }

                public int getChoiceNum() {
                    return choiceNum;
                }

                public void setChoiceNum(int choiceNum) {
                    this.choiceNum = choiceNum;
                }

                public int getWelfareContentId() {
                    return welfareContentId;
                }

                public void setWelfareContentId(int welfareContentId) {
                    this.welfareContentId = welfareContentId;
                }

                public String getSubApplyId() {
                    return subApplyId;
                }

                public void setSubApplyId(String subApplyId) {
                    this.subApplyId = subApplyId;
                }

                /**
                 * Returns the stored list without copying, so the caller and this bean share it.
                 */
                public List<String> getChoiceAward() {
                    return choiceAward;
                }

                public void setChoiceAward(List<String> choiceAward) {
                    this.choiceAward = choiceAward;
                }

                public List<String> getReceiveAward() {
                    return receiveAward;
                }

                public void setReceiveAward(List<String> receiveAward) {
                    this.receiveAward = receiveAward;
                }
            }
        }
        /**
         * One sent-message entry in the sendMsg list; each element is a separate instance, so
         * changing one leaves the others as they were.
         */
        public static class SendMsgBean{
            private String codeMsg;
            private int money;
            /**
             * Defaults to false when never set.
             */
            private boolean showCopy ;

            public String getCodeMsg() {
                return codeMsg;
            }

            public void setCodeMsg(String codeMsg) {
                this.codeMsg = codeMsg;
            }

            public int getMoney() {
                return money;
            }

            public void setMoney(int money) {
                this.money = money;
            }

            /**
             * The boolean getter uses the is prefix, the JavaBeans naming for boolean properties,
             * so tools that follow that convention see the property as showCopy.
             */
            public boolean isShowCopy() {
                return showCopy;
            }

            public void setShowCopy(boolean showCopy) {
                this.showCopy = showCopy;
            }
        }
        /**
         * Carries the same three fields as EmptyActivityContentBean in WelfareDetailResult but is
         * a distinct type, so an instance of one cannot be assigned to the other.
         */
        public static class EmptyTemplateContentBean{

            /**
             * Kept as text; a reader that needs a number must parse it and handle null or
             * non-numeric values itself.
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
