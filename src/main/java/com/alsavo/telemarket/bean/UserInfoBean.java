/*
 * Holds the account details returned inside LoginBean: the user's role and name, the enterprise
 * they belong to, and how calls are placed. It also carries the remaining and total minutes and
 * days of the package. Every value is a String, so any count, time or percentage must be parsed by
 * the caller, and a null field stays null.
 */
package com.alsavo.telemarket.bean;

public class UserInfoBean {

    /**
     * Also present on LoginBean, so the role can be read from either object.
     */
    private String userRole;
    private String userName;
    private String userRoleName;
    /**
     * Milliseconds as text; apply Long.parseLong before comparing with System.currentTimeMillis.
     */
    private String packageEnd;//套餐到期时间（毫秒）
    /**
     * Only the values 1 and 2 are documented; branch on them by string comparison.
     */
    private String callType;//1 手机直拨，2 平台回拨
    private String hasPro;
    private String providerId;
    private String enterpriseId;
    private String enterpriseNo;
    private String enterpriseName;
    /**
     * remainMin and totalMin are both minute counts as text, for example "45" of "300". Parse both
     * before comparing or dividing, and guard against a total of 0.
     */
    private String remainMin;//剩余分钟
    private String totalMin;//总分钟
    /**
     * remainDay and totalDay follow the same text form, counted in days.
     */
    private String remainDay;//剩余天数
    private String totalDay;//总天数

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRoleName() {
        return userRoleName;
    }

    public void setUserRoleName(String userRoleName) {
        this.userRoleName = userRoleName;
    }

    public String getPackageEnd() {
        return packageEnd;
    }

    public void setPackageEnd(String packageEnd) {
        this.packageEnd = packageEnd;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getHasPro() {
        return hasPro;
    }

    public void setHasPro(String hasPro) {
        this.hasPro = hasPro;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseNo() {
        return enterpriseNo;
    }

    public void setEnterpriseNo(String enterpriseNo) {
        this.enterpriseNo = enterpriseNo;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getRemainMin() {
        return remainMin;
    }

    public void setRemainMin(String remainMin) {
        this.remainMin = remainMin;
    }

    public String getTotalMin() {
        return totalMin;
    }

    public void setTotalMin(String totalMin) {
        this.totalMin = totalMin;
    }

    public String getRemainDay() {
        return remainDay;
    }

    public void setRemainDay(String remainDay) {
        this.remainDay = remainDay;
    }

    public String getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(String totalDay) {
        this.totalDay = totalDay;
    }
}
