/*
 * Describes the signed-in helper, including certification state and card data. isAuth is a
 * primitive int and status is a String, so they are tested differently: isAuth by value (it
 * defaults to 0 when never set), and status with equals (it is null when never set).
 */
package com.elsanix.helper.bean;

/**
 * The logged-in helper. isAuth: 0 not certified, 1 submitted, 2 certified; status "0" under review,
 * "2" rejected.
 */
public class Helper {

    private String helperId;
    private String userId;
    /**
     * An int defaults to 0, so a Helper built without calling setIsAuth reads as not certified,
     * the first state in the class comment.
     */
    private int isAuth;
    /**
     * Compare with equals, for example "0".equals(status); that gives false, rather than throwing,
     * when status is null.
     */
    private String status;
    private String trueName;
    private String nickName;
    private String thumb;
    private String userType;
    /**
     * Stored exactly as given. No format check is applied to the card number or to the two photo
     * paths.
     */
    private String cardNo;
    private String cardPhotoFront;
    private String cardPhotoBack;

    public String getHelperId() {
        return helperId;
    }

    public void setHelperId(String helperId) {
        this.helperId = helperId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPhotoFront() {
        return cardPhotoFront;
    }

    public void setCardPhotoFront(String cardPhotoFront) {
        this.cardPhotoFront = cardPhotoFront;
    }

    public String getCardPhotoBack() {
        return cardPhotoBack;
    }

    public void setCardPhotoBack(String cardPhotoBack) {
        this.cardPhotoBack = cardPhotoBack;
    }
}
