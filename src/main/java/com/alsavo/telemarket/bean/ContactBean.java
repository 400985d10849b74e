/*
 * Holds one page of a contact query as strings: a count id, the current page and the records, the
 * records kept as a single unparsed string.
 */
package com.alsavo.telemarket.bean;

public class ContactBean {
    /**
     * current : 当前页
     * records : 数据
     */

    private String countId;
    private String current;
    private String records;

    public String getCountId() {
        return countId;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }
}
