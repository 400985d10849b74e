// Stand-in for the ShanYan SDK's OneKeyLoginListener (com.chuanglan.shanyan_sdk.listener): the login's result and token.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
