/*
 * One billed call as parsed by BillingActivity from the records array; callTime is milliseconds
 * and mins the billed minutes, both kept as text.
 */
package com.alsavo.telemarket.bean;

public class ChargeBean {

    private String called;//被叫号码
    private String callTime;//通话时间（毫秒）
    private String mins;//计费分钟

    public String getCalled() {
        return called;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getMins() {
        return mins;
    }

    public void setMins(String mins) {
        this.mins = mins;
    }
}
