/*
 * Keeps process-wide mutable settings in static fields, plus the integer codes carried by
 * BusEvent.
 */
package com.alsavo.telemarket.utils;

public class Contans {

    /**
     * Stays 0 until set, which matches none of the listed roles.
     */
    public static int userRole;//1 座席（有套餐），2 企业管理员，3 游客
    public static boolean IS_LOGIN = false;
    /**
     * Both filters start at "全部" and keep their value only while the process lives.
     */
    public static String callTimeSwitch = "全部";//通话记录时间筛选
    public static String callFilterSwitch = "全部";//通话记录结果筛选

    /**
     * EventBus 事件码
     */
    public static class eventCode {
        public static final int account_login = 1001;
        public static final int account_exit = 1002;
        public static final int account_keybord_up = 1003;
        public static final int account_keybord_down = 1004;
        /**
         * Posted by MyApplication's interceptor on any 401 response.
         */
        public static final int token_timeout = 1005;
        public static final int work_selected = 2001;
        public static final int work_unselect = 2002;
        public static final int contact_refresh = 3001;
        public static final int contact_add = 3002;
        public static final int call_remark_update = 4001;
    }
}
