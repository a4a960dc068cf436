package com.elsanix.helper.bean;

/**
 * Latest notice and latest private message (getNewMsg). Either one is null when there is none.
 */
public class AllMessageBean {

    private MsgBean notice;
    private MsgBean privateMsg;

    public MsgBean getNotice() {
        return notice;
    }

    public void setNotice(MsgBean notice) {
        this.notice = notice;
    }

    public MsgBean getPrivateMsg() {
        return privateMsg;
    }

    public void setPrivateMsg(MsgBean privateMsg) {
        this.privateMsg = privateMsg;
    }

    /**
     * One latest message. isRead "2" means read; createTime is epoch milliseconds as a string.
     */
    public static class MsgBean {

        private String isRead;
        private String content;
        private String createTime;

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
