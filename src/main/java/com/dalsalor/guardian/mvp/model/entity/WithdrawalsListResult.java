/*
 * Models the withdrawal-records reply: a status code and message, then a DataBean holding a page
 * of Record rows and five summary strings (total, count_money, rate_money, success_money,
 * true_money). Each Record carries alipay_username, create_time, amount, money, rate, status and
 * remark, all as strings. Nothing is parsed or checked here.
 */
package com.dalsalor.guardian.mvp.model.entity;

import java.util.List;

/**
 * Reply of index/Index/appwithdrawalslist.
 */
public class WithdrawalsListResult {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when never assigned, so check it before building rows from it.
         */
        private List<Record> data;
        /**
         * The totals are strings, so any sum or comparison needs parsing first and must handle
         * null or non-numeric text.
         */
        private String total;
        private String count_money;
        private String rate_money;
        private String success_money;
        private String true_money;

        public List<Record> getData() {
            return data;
        }

        public String getTotal() {
            return total;
        }

        public String getCount_money() {
            return count_money;
        }

        public String getRate_money() {
            return rate_money;
        }

        public String getSuccess_money() {
            return success_money;
        }

        public String getTrue_money() {
            return true_money;
        }

        public static class Record {

            private String alipay_username;
            private String create_time;
            private String amount;
            private String money;
            private String rate;
            /**
             * Kept as text, so any comparison against a status value is a string comparison.
             */
            private String status;
            private String remark;

            public String getAlipay_username() {
                return alipay_username;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getAmount() {
                return amount;
            }

            public String getMoney() {
                return money;
            }

            public String getRate() {
                return rate;
            }

            public String getStatus() {
                return status;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
