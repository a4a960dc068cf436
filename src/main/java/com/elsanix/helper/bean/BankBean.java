/*
 * Carries one payout account's identifiers and holder details. Implementing Serializable lets the
 * whole object travel between screens in one piece. Every field is a String, which is
 * serializable; a field of a non-serializable type would make that transfer fail at runtime with
 * NotSerializableException.
 */
package com.elsanix.helper.bean;

import java.io.Serializable;

/**
 * A bound payout account (bank card or Alipay). Passed between screens as an Intent extra.
 */
public class BankBean implements Serializable {

    private String cardId;
    /**
     * bankCard and aliCard are separate fields for the two kinds of account, and nothing here
     * stops both from being set at once.
     */
    private String bankCard;
    private String aliCard;
    private String userName;
    private String idNumber;
    private String mobile;
    private String address;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getAliCard() {
        return aliCard;
    }

    public void setAliCard(String aliCard) {
        this.aliCard = aliCard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
