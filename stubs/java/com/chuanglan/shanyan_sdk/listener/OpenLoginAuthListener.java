// Stand-in for the ShanYan SDK's OpenLoginAuthListener (com.chuanglan.shanyan_sdk.listener): whether the auth page opened.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
