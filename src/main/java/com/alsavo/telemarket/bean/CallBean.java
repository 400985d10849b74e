/*
 * Holds a page of call-log data whose records arrive as JSON text, with CallLs describing one
 * entry of that text. Every field is a String, including flags and times.
 */
package com.alsavo.telemarket.bean;

public class CallBean {

    /**
     * Stays a String, so it must be parsed a second time into CallLs entries, the same two-step
     * pattern BillingActivity uses for ChargeBean.
     */
    private String records;//CallLs 列表（JSON 文本）

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    /**
     * Static, so instances need no enclosing CallBean.
     */
    public static class CallLs {

        private String callId;
        private String custName;
        private String custStatus;//1 为联系人
        /**
         * Compare as text, for example "1".equals(getCallResult()), since the value is a String
         * and may be null.
         */
        private String callResult;//1 接通，0 未接通
        private String callee;//被叫号码
        private String callStart;//开始时间（毫秒）

        public String getCallId() {
            return callId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public String getCustName() {
            return custName;
        }

        public void setCustName(String custName) {
            this.custName = custName;
        }

        public String getCustStatus() {
            return custStatus;
        }

        public void setCustStatus(String custStatus) {
            this.custStatus = custStatus;
        }

        public String getCallResult() {
            return callResult;
        }

        public void setCallResult(String callResult) {
            this.callResult = callResult;
        }

        public String getCallee() {
            return callee;
        }

        public void setCallee(String callee) {
            this.callee = callee;
        }

        public String getCallStart() {
            return callStart;
        }

        public void setCallStart(String callStart) {
            this.callStart = callStart;
        }
    }
}
