/*
 * Describes one call in detail, including where its recording is stored and how long it lasted.
 * Being Serializable, an instance can be put whole into an Intent extra or Bundle. All values are
 * Strings, so durations, sizes and times need parsing before arithmetic.
 */
package com.alsavo.telemarket.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the default one and
 * previously serialized copies fail to read back.
 */
public class CallDetailBean implements Serializable {

    private String callId;
    private String called;//被叫号码
    private String calleeSection;//被叫归属地
    /**
     * Milliseconds as text; parse with Long.parseLong before building a Date, and note that it
     * throws on null or non-numeric input.
     */
    private String startTime;//开始时间（毫秒）
    private String callResult;//1 接通，0 未接通
    /**
     * Seconds as text, so "125" means two minutes five seconds once parsed.
     */
    private String secs;//通话秒数
    private String recordUrl;//录音地址
    private String recordSize;//录音大小（KB）
    private String remark;//备注
    private String custId;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCalled() {
        return called;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public String getCalleeSection() {
        return calleeSection;
    }

    public void setCalleeSection(String calleeSection) {
        this.calleeSection = calleeSection;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCallResult() {
        return callResult;
    }

    public void setCallResult(String callResult) {
        this.callResult = callResult;
    }

    public String getSecs() {
        return secs;
    }

    public void setSecs(String secs) {
        this.secs = secs;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getRecordSize() {
        return recordSize;
    }

    public void setRecordSize(String recordSize) {
        this.recordSize = recordSize;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }
}
