/*
 * Defines only the nested DataBean, one object per settlement; the outer class holds no state.
 */
package com.elsanix.helper.bean;

/**
 * Holder of the earnings list; the items arrive as DataBean.
 */
public class LucreRecordBean {

    /**
     * Earnings of one settlement. createTime is epoch milliseconds as a string.
     */
    public static class DataBean {

        private String createTime;
        /**
         * totalCost sits beside three per-source counts, and the bean does not check that they add
         * up. All four are strings, so summing "3" and "4" must parse them to get 7; concatenating
         * them would give "34".
         */
        private String totalCost;
        private String appCount;
        private String marketCount;
        private String articleCount;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(String totalCost) {
            this.totalCost = totalCost;
        }

        public String getAppCount() {
            return appCount;
        }

        public void setAppCount(String appCount) {
            this.appCount = appCount;
        }

        public String getMarketCount() {
            return marketCount;
        }

        public void setMarketCount(String marketCount) {
            this.marketCount = marketCount;
        }

        public String getArticleCount() {
            return articleCount;
        }

        public void setArticleCount(String articleCount) {
            this.articleCount = articleCount;
        }
    }
}
