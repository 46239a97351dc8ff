/*
 * Mutable holder for login data and server-sent settings: auth token, account id, credentials,
 * image service URL, scale, gray-level and percentage numbers, share texts and a per-day upload
 * limit. It does not implement Serializable, unlike most entities in this package. Every field is
 * public, and getters and setters exist only for a subset of the String fields, so the remaining
 * fields are read and written directly.
 */
package com.jd.plugin.receipt.entity;

public class LoginInfo {
    public String authToken;
    /**
     * createdDate and modifiedDate are strings here, whereas the other entities hold their dates
     * as longs, so the two forms need conversion before they can be compared.
     */
    public String createdDate;
    public String emailAccount;
    public String id;
    public String modifiedDate;
    public String password;
    public String pic_service_url;
    public String uuid;
    public String cashNumber;
    /**
     * scaleWidth and scaleHeight have no accessors and nothing in this class bounds them.
     */
    public double scaleWidth;
    public double scaleHeight;
    public String return_desc;
    public String cash_setting;
    /**
     * binaryGray and centerGray are ints and centerAreaScale and whitePercentage are doubles; no
     * range is enforced here.
     */
    public int binaryGray;
    public int centerGray;
    public double centerAreaScale;
    public double whitePercentage;
    /**
     * returnScore and checkScore arrive as strings, so any numeric use must parse them and handle
     * bad text.
     */
    public String returnScore;
    public String checkScore;
    public String overdue_content;
    public String share_word;
    public String share_image;
    public String share_return_content;
    /**
     * Per-day upload limit, reachable only through this public field.
     */
    public int upload_number_per_day;
    public String terminalId;
    public String cash_need_check;
    public String ticket_identification_tips;
    public String check_desc;
    public String share_rule_word;
    public String share_return_word;
    public String share_submit_content;
    public String share_page_rule;
    public String share_page_return;
    public String share_page_submit;


    /**
     * The accessors below map one to one onto public fields and add no checks, so a write through
     * a field and a write through its setter have the same effect.
     */
    public String getAuthToken() {
        return authToken;
    }


    public String getCashNumber() {
        return cashNumber;
    }

    public String getCash_setting() {
        return cash_setting;
    }

    public String getCheckScore() {
        return checkScore;
    }

    public String getCheck_desc() {
        return check_desc;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    public String getId() {
        return id;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getPassword() {
        return password;
    }


    public String getPic_service_url() {
        return pic_service_url;
    }

    public String getReturnScore() {
        return returnScore;
    }

    public String getReturn_desc() {
        return return_desc;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getUuid() {
        return uuid;
    }


    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }


    public void setCashNumber(String cashNumber) {
        this.cashNumber = cashNumber;
    }

    public void setCash_setting(String cash_setting) {
        this.cash_setting = cash_setting;
    }

    public void setCheckScore(String checkScore) {
        this.checkScore = checkScore;
    }

    public void setCheck_desc(String check_desc) {
        this.check_desc = check_desc;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPic_service_url(String pic_service_url) {
        this.pic_service_url = pic_service_url;
    }

    public void setReturnScore(String returnScore) {
        this.returnScore = returnScore;
    }

    public void setReturn_desc(String return_desc) {
        this.return_desc = return_desc;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
