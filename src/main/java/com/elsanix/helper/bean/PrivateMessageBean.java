/*
 * One class covers both a single message and a conversation row, so a given instance may leave
 * some of these fields null. Each field should be checked before use, and no value here is parsed
 * or validated.
 */
package com.elsanix.helper.bean;

/**
 * A private message, or a conversation in the list. msgType "1" text, "2" image. createTime is
 * epoch milliseconds as a string.
 */
public class PrivateMessageBean {

    /**
     * The bean knows nothing about the current user. Deciding which side sent a message means
     * comparing senderId or receiveId with an id held elsewhere.
     */
    private String senderId;
    private String receiveId;
    private String sendTrueName;
    private String sendThumb;
    private String receiveTrueName;
    private String receiveThumb;
    private String thumb;
    /**
     * An unread count held as text, for example "3". Parse it before testing for zero, and handle
     * null before parsing.
     */
    private String noReadCount;
    /**
     * Compare with "1".equals(msgType) or "2".equals(msgType), so a null type matches neither text
     * nor image instead of throwing.
     */
    private String msgType;
    private String content;
    private String imagePath;
    private String createTime;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSendTrueName() {
        return sendTrueName;
    }

    public void setSendTrueName(String sendTrueName) {
        this.sendTrueName = sendTrueName;
    }

    public String getSendThumb() {
        return sendThumb;
    }

    public void setSendThumb(String sendThumb) {
        this.sendThumb = sendThumb;
    }

    public String getReceiveTrueName() {
        return receiveTrueName;
    }

    public void setReceiveTrueName(String receiveTrueName) {
        this.receiveTrueName = receiveTrueName;
    }

    public String getReceiveThumb() {
        return receiveThumb;
    }

    public void setReceiveThumb(String receiveThumb) {
        this.receiveThumb = receiveThumb;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getNoReadCount() {
        return noReadCount;
    }

    public void setNoReadCount(String noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
