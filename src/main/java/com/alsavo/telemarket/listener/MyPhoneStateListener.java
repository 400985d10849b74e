/*
 * Turns the platform's call-state callbacks into three named methods on a CallListener: idle,
 * off-hook and ringing. Events arriving while no listener is set are dropped. Other state values
 * are ignored, and the phone number is not passed on.
 */
package com.alsavo.telemarket.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 通话状态监听，按状态回调 CallListener
 */
public class MyPhoneStateListener extends PhoneStateListener {

    /**
     * May be set or replaced at any time; null silences the callbacks.
     */
    private CallListener callListener;

    public void setCallListener(CallListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (callListener == null) {
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE://挂断
                callListener.onCallIdle();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK://接听
                callListener.onCallOffHook();
                break;
            case TelephonyManager.CALL_STATE_RINGING://响铃
                callListener.onCallRinging();
                break;
        }
    }

    public interface CallListener {
        void onCallIdle();

        void onCallOffHook();

        void onCallRinging();
    }
}
