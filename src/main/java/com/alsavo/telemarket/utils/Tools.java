/*
 * Formats dates, durations and sizes for display, converts dp to pixels, reads the app's version
 * from PackageManager, colours keyword matches in text, and saves device and app details to
 * MyApplication.spUtils. Every date method goes through dateFormat, which uses the device's
 * default time zone. formatDate compares a date's day with getTodayDate and getYesterdayDate(-1)
 * to pick its label. initJson has to run before anything reads the apiInfo key or the phone_ and
 * app_version_ keys it writes.
 */
package com.alsavo.telemarket.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSONObject;
import com.alsavo.telemarket.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Tools {

    /**
     * 保存设备与应用信息（登录接口的参数），并以其 JSON 作为请求头 apiInfo
     */
    public static void initJson(Context context) {
        String versionName = getAppVersionName(context);
        String versionCode = "";
        try {
            // versionCode stays "" when the package lookup fails, the same fallback
            // getAppVersionName uses, so both saved keys and both JSON fields then hold empty
            // strings.
            versionCode = String.valueOf(getPackageInfo(context).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // keeps ""
        }
        MyApplication.spUtils.putString("phone_brand", Build.BRAND);
        MyApplication.spUtils.putString("phone_model", Build.MODEL);
        MyApplication.spUtils.putString("phone_osInfo", Build.VERSION.RELEASE);
        MyApplication.spUtils.putString("phone_plat", "android");
        MyApplication.spUtils.putString("phone_channel", "official");
        MyApplication.spUtils.putString("app_version_name", versionName);
        MyApplication.spUtils.putString("app_version_code", versionCode);

        // Passing true makes fastjson keep insertion order, so the JSON string lists the fields in
        // the order they are put.
        JSONObject apiInfo = new JSONObject(true);
        apiInfo.put("brand", Build.BRAND);
        apiInfo.put("model", Build.MODEL);
        apiInfo.put("osInfo", Build.VERSION.RELEASE);
        apiInfo.put("plat", "android");
        apiInfo.put("channel", "official");
        apiInfo.put("version", versionName);
        apiInfo.put("buildVersion", versionCode);
        MyApplication.spUtils.putString("apiInfo", apiInfo.toJSONString());
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest: 5 dp at density 2.75 gives 13.75 + 0.5
        // = 14.25, so 14 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    //毫秒 -> yyyy-MM-dd HH:mm
    public static String getDateToStringH(long milliseconds) {
        return dateFormat("yyyy-MM-dd HH:mm", new Date(milliseconds));
    }

    //毫秒 -> yyyy-MM-dd
    public static String getDateToString(long milliseconds) {
        return dateFormat("yyyy-MM-dd", new Date(milliseconds));
    }

    public static String getTodayDate() {
        return dateFormat("yyyy-MM-dd", new Date());
    }

    public static String getTodayDateH() {
        return dateFormat("yyyy-MM-dd HH:mm:ss", new Date());
    }

    //今天加 days 天的日期，如 -1 为昨天
    public static String getYesterdayDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return dateFormat("yyyy-MM-dd", calendar.getTime());
    }

    //秒 -> mm:ss
    public static String format(int seconds) {
        // Minutes are not capped: 125 s gives "02:05" and 6000 s gives "100:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    //列表中的时间：今天 HH:mm，昨天 HH:mm，更早 yyyy-MM-dd HH:mm
    public static String formatDate(Date date) {
        String day = dateFormat("yyyy-MM-dd", date);
        String time = dateFormat("HH:mm", date);
        // Both sides are yyyy-MM-dd strings from the same zone, so only the calendar day decides
        // the label, not the time of day.
        if (day.equals(getTodayDate())) {
            return "今天 " + time;
        }
        if (day.equals(getYesterdayDate(-1))) {
            return "昨天 " + time;
        }
        return day + " " + time;
    }

    //通话时长：秒 -> x分x秒
    public static String sToM(int seconds) {
        if (seconds < 60) {
            return seconds + "秒";
        }
        // Example: 125 s gives "2分5秒"; 60 s gives "1分0秒", because past a minute the seconds part
        // is always shown.
        return seconds / 60 + "分" + seconds % 60 + "秒";
    }

    //KB -> MB
    public static String kbToMb(int kb) {
        // Dividing by 1024f keeps the fraction: 1536 KB gives "1.50MB".
        return String.format(Locale.US, "%.2fMB", kb / 1024f);
    }

    /**
     * 将 text 中所有的 keyword 标为 color
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text == null ? "" : text);
        // An empty keyword has to return here, because indexOf("") would match at the same index
        // forever and the loop would never end.
        if (TextUtils.isEmpty(keyword)) {
            return s;
        }
        int start = s.toString().indexOf(keyword);
        while (start >= 0) {
            s.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching on from the end of the last match keeps matches from overlapping: keyword
            // "aa" marks 0–2 and 2–4 in "aaaa", but only 0–2 in "aaa".
            start = s.toString().indexOf(keyword, start + keyword.length());
        }
        return s;
    }

    private static String dateFormat(String pattern, Date date) {
        // A fresh formatter per call means no SimpleDateFormat is shared between threads, since
        // that class is not thread-safe. Locale.US keeps the output digits the same whatever the
        // device locale is.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
