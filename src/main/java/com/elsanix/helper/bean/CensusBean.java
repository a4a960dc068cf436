/*
 * Defines only the nested DataBean; the outer class has no fields. DataBean is static, so it can
 * be created without any CensusBean instance.
 */
package com.elsanix.helper.bean;

/**
 * Holder of the sign-in count result; the data arrives as DataBean.
 */
public class CensusBean {

    /**
     * Today's and this month's sign-in counts and amounts.
     */
    public static class DataBean {

        /**
         * All four values are strings, so they can be shown as received. Any arithmetic, such as
         * comparing today's count with the month's, needs parsing first.
         */
        private String count;
        private String monthCount;
        private String costCount;
        private String monthCostCount;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getMonthCount() {
            return monthCount;
        }

        public void setMonthCount(String monthCount) {
            this.monthCount = monthCount;
        }

        public String getCostCount() {
            return costCount;
        }

        public void setCostCount(String costCount) {
            this.costCount = costCount;
        }

        public String getMonthCostCount() {
            return monthCostCount;
        }

        public void setMonthCostCount(String monthCostCount) {
            this.monthCostCount = monthCostCount;
        }
    }
}
