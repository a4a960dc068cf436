package com.elsanix.helper.bean;

/**
 * Holder of the copy-writing list; the items arrive as DataBean.
 */
public class PaperWorkBean {

    /**
     * One copy-writing item; attchPath holds comma-separated image paths.
     */
    public static class DataBean {

        private String title;
        private String attchPath;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAttchPath() {
            return attchPath;
        }

        public void setAttchPath(String attchPath) {
            this.attchPath = attchPath;
        }
    }
}
