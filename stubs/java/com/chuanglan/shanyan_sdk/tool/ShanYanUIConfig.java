// Stand-in for the ShanYan SDK's ShanYanUIConfig (com.chuanglan.shanyan_sdk.tool): the auth page's look; the stand-in draws no page, so it keeps none.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ShanYanUIConfig {

    public static class Builder {
        public Builder setNavText(String text) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavReturnImgHidden(boolean hidden) { return this; }
        public Builder setAuthNavHidden(boolean hidden) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY(int offsetY) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnImgPath(Drawable image) { return this; }
        public Builder setLogBtnOffsetY(int offsetY) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setUncheckedImgPath(Drawable image) { return this; }
        public Builder setCheckedImgPath(Drawable image) { return this; }
        public Builder setCheckBoxHidden(boolean hidden) { return this; }
        public Builder setCheckBoxWH(int width, int height) { return this; }
        public Builder setcheckBoxOffsetXY(int x, int y) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setPrivacyOffsetY(int offsetY) { return this; }
        public Builder setPrivacyText(String before, String and1, String and2, String and3, String after) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder addCustomView(View view, boolean finishOnClick, boolean inNav, Object listener) { return this; }
        /**
         * Returns a config holding nothing, since every setter above drops its arguments; the
         * SDK's builder keeps each setting to lay out its authorization page.
         */
        public ShanYanUIConfig build() { return new ShanYanUIConfig(); }
    }
}
