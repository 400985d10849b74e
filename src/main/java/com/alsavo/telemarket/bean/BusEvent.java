/*
 * Carries an EventBus message that pairs an int code from Contans.eventCode with a payload of any
 * type, such as the empty string posted on a 401.
 */
package com.alsavo.telemarket.bean;

/**
 * EventBus 事件：code 为 Contans.eventCode 中的值
 */
public class BusEvent<T> {

    private int code;
    private T data;

    public BusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
