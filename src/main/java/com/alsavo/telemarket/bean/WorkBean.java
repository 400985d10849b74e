/*
 * Holds a work order summary: its number, customer count, description, and creation and change
 * times, all as Strings. It is Serializable, so it can be passed whole in an Intent or Bundle.
 */
package com.alsavo.telemarket.bean;

import java.io.Serializable;

public class WorkBean implements Serializable {

    private String woNo;//工单号
    /**
     * A count held as text; parse it with Integer.parseInt before arithmetic, which throws on null
     * or an empty string.
     */
    private String woNums;//客户数
    private String createTime;
    private String alterTime;
    private String woSummary;//工单描述

    public String getWoNo() {
        return woNo;
    }

    public void setWoNo(String woNo) {
        this.woNo = woNo;
    }

    public String getWoNums() {
        return woNums;
    }

    public void setWoNums(String woNums) {
        this.woNums = woNums;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAlterTime() {
        return alterTime;
    }

    public void setAlterTime(String alterTime) {
        this.alterTime = alterTime;
    }

    public String getWoSummary() {
        return woSummary;
    }

    public void setWoSummary(String woSummary) {
        this.woSummary = woSummary;
    }
}
