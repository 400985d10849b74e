/*
 * Shows and hides PopupWindows relative to one activity's decor view or to a given anchor view.
 */
package com.alsavo.telemarket.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 弹窗显示与关闭。context 为承载弹窗的 Activity。
 */
public class PopWindowUtils {

    private final Activity activity;

    public PopWindowUtils(Context context) {
        // Throws ClassCastException if the context is not an Activity, such as the application
        // context.
        this.activity = (Activity) context;
    }

    //全屏显示
    public void showfullPopupWindow(PopupWindow pop) {
        // The decor view supplies the window token, so the activity window must already be
        // attached; showing too early in onCreate can fail with a bad-token error.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //底部弹出
    public void showPopupWindowbBottom(PopupWindow pop) {
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    //在anchor下方弹出
    public void showPopupWindow(PopupWindow pop, View anchor) {
        pop.showAsDropDown(anchor);
    }

    //在anchor下方弹出
    public void showPopupWindowb(PopupWindow pop, View anchor) {
        pop.showAsDropDown(anchor);
    }

    //关闭（可传入未创建或未显示的弹窗）
    public void dissPopupWindow(PopupWindow pop) {
        // The isShowing check avoids dismissing a window that is not on screen.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }
}
