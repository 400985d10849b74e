/*
 * Holds the common response envelope. code is compared as the string "200" for success, message is
 * shown on failure, and data holds JSON text that callers parse again into the concrete bean.
 */
package com.alsavo.telemarket.bean;

public class ResultBean {

    private String code;//200 为成功
    private String message;//提示信息
    private String data;//数据（JSON 文本）

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
