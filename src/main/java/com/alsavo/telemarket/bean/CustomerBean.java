/*
 * Holds one customer's record, covering identity, contact channels, company, labels and
 * timestamps, all as Strings. It implements Serializable so a whole customer can travel inside an
 * Intent or Bundle. Nothing here validates or converts values, so empty, null and malformed
 * entries reach whoever reads them.
 */
package com.alsavo.telemarket.bean;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, Java derives one from the class shape, so any field change
 * makes earlier serialized forms unreadable with InvalidClassException.
 */
public class CustomerBean implements Serializable {

    /**
     * Field names keep their given spelling. JSON mapping through the getters and setters pairs
     * each with a key of the same name, so renaming one changes the key it reads.
     */
    private String addr;
    /**
     * alterTime and createTime carry times as text in whatever format the server sends; no parsing
     * happens here.
     */
    private String alterTime;
    private String city;
    private String companyName;
    private String createTime;
    private String custDesc;
    private String custId;
    private String custName;
    /**
     * custPhone and landline are separate strings, so a customer may have one, both or neither
     * filled.
     */
    private String custPhone;
    /**
     * custStatus is a raw String; compare it by value with equals rather than by reference.
     */
    private String custStatus;
    private String enterpriseId;
    private String idcardNo;
    private String lableName;
    private String landline;
    private String lastCall;
    private String mailbox;
    /**
     * sex is free text here; any mapping to a label happens in the caller.
     */
    private String sex;
    private String qq;
    private String wechat;
    private String wodId;
    private String workNo;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getAlterTime() {
        return alterTime;
    }

    public void setAlterTime(String alterTime) {
        this.alterTime = alterTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCustDesc() {
        return custDesc;
    }

    public void setCustDesc(String custDesc) {
        this.custDesc = custDesc;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustPhone() {
        return custPhone;
    }

    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    public String getCustStatus() {
        return custStatus;
    }

    public void setCustStatus(String custStatus) {
        this.custStatus = custStatus;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getLastCall() {
        return lastCall;
    }

    public void setLastCall(String lastCall) {
        this.lastCall = lastCall;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWodId() {
        return wodId;
    }

    public void setWodId(String wodId) {
        this.wodId = wodId;
    }

    public String getWorkNo() {
        return workNo;
    }

    public void setWorkNo(String workNo) {
        this.workNo = workNo;
    }
}
