/*
 * Colors the status bar and, from Android 6.0, switches its icons to dark.
 */
package com.alsavo.telemarket.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    /**
     * 设置状态栏颜色；浅色背景上使用深色图标
     */
    public static void addStatusViewWithColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all existing flags with this one rather than adding
            // it.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
