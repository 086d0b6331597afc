package com.dalsalor.common.statistice;

/**
 * The app's event reports: what was done (type, action), which screen it came from (from) and, for
 * events on a list, which entry (tag). ReportManager sends them.
 */
public class StatisticsInfo {

    public static class StatisticsBean {
        private String type = "";
        private String action = "";
        private String from = "";
        private String tag = "";

        public StatisticsBean() {
        }

        public StatisticsBean(String type, String action, String from) {
            setHasFrom(type, action, from);
        }

        /** The event, keeping the screen it came from. */
        public StatisticsBean setHasFrom(String type, String action) {
            this.type = type;
            this.action = action;
            this.tag = "";
            return this;
        }

        public StatisticsBean setHasFrom(String type, String action, String from) {
            this.from = from;
            return setHasFrom(type, action);
        }

        public StatisticsBean setHasFromByTag(String type, String action, String from, String tag) {
            setHasFrom(type, action, from);
            this.tag = tag;
            return this;
        }

        public String getType() {
            return type;
        }

        public String getAction() {
            return action;
        }

        public String getFrom() {
            return from;
        }

        public String getTag() {
            return tag;
        }
    }
}
