/*
 * Holds the login response payload: the user's id, phone and role, plus a nested UserInfoBean.
 * JSON parsing fills that nested object directly, not as JSON text as with ResultBean.data.
 */
package com.alsavo.telemarket.bean;

public class LoginBean {

    private String userId;
    private String userPhone;
    /**
     * Role codes arrive as text, while Contans.userRole stores the same codes as an int, so a
     * caller must parse this value.
     */
    private String userRole;//1 座席，2 管理员，3 游客
    private UserInfoBean userInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }
}
