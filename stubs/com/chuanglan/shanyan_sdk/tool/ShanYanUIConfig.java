/*
 * Carries the auth page settings as public fields with defaults, filled in through the nested
 * Builder, whose setters each write straight into one config instance and return the builder so
 * calls can be chained; build() hands back that same instance rather than a copy, so setter calls
 * made after build() still change the config already returned.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Part of the stand-in for the one-key login SDK: what the auth page shows. Sizes are in dp.
 */
public class ShanYanUIConfig {
    public boolean dialogTheme;
    public int dialogWidth;
    public int dialogHeight;
    public int dialogOffsetX;
    public int dialogOffsetY;
    public boolean dialogBottom;
    public String privacyName;
    public String privacyUrl;
    /**
     * Before the agreement names, between them (three places) and after them.
     */
    public String[] privacyTexts = {"", "", "", "", ""};
    public int privacyBaseColor = Color.GRAY;
    public int privacyLinkColor = Color.BLUE;
    public boolean privacySmhHidden;
    public View customView;
    public int numberColor = Color.BLACK;
    public int navTextColor = Color.BLACK;
    public int sloganTextColor = Color.GRAY;
    public int logBtnTextColor = Color.WHITE;
    public Drawable logBtnImg;
    public Drawable navReturnImg;
    public Drawable uncheckedImg;
    public Drawable checkedImg;
    public Drawable logoImg;
    public Drawable authBGImg;
    public int checkBoxWidth = 16;
    public int checkBoxHeight = 16;

    public static class Builder {
        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setDialogTheme(boolean dialogTheme, int width, int height, int offsetX, int offsetY, boolean bottom) {
            config.dialogTheme = dialogTheme;
            config.dialogWidth = width;
            config.dialogHeight = height;
            config.dialogOffsetX = offsetX;
            config.dialogOffsetY = offsetY;
            config.dialogBottom = bottom;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyName = name;
            config.privacyUrl = url;
            return this;
        }

        /**
         * The page adds the view with its own layout params. This stand-in takes the flags and the
         * click listener only as the app passes them (false, false, null): it does not use them.
         */
        public Builder addCustomView(View view, boolean finishOnClick, boolean inNavBar, View.OnClickListener listener) {
            config.customView = view;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            config.privacyBaseColor = baseColor;
            config.privacyLinkColor = linkColor;
            return this;
        }

        public Builder setNumberColor(int color) {
            config.numberColor = color;
            return this;
        }

        public Builder setNavTextColor(int color) {
            config.navTextColor = color;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            config.logBtnImg = drawable;
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            config.logBtnTextColor = color;
            return this;
        }

        public Builder setCheckBoxWH(int width, int height) {
            config.checkBoxWidth = width;
            config.checkBoxHeight = height;
            return this;
        }

        /**
         * true shows the agreement name without the 《》 around it.
         */
        public Builder setPrivacySmhHidden(boolean hidden) {
            config.privacySmhHidden = hidden;
            return this;
        }

        public Builder setPrivacyText(String before, String between1, String between2, String between3, String after) {
            config.privacyTexts = new String[]{before, between1, between2, between3, after};
            return this;
        }

        public Builder setNavReturnImgPath(Drawable drawable) {
            config.navReturnImg = drawable;
            return this;
        }

        public Builder setUncheckedImgPath(Drawable drawable) {
            config.uncheckedImg = drawable;
            return this;
        }

        public Builder setCheckedImgPath(Drawable drawable) {
            config.checkedImg = drawable;
            return this;
        }

        public Builder setSloganTextColor(int color) {
            config.sloganTextColor = color;
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) {
            config.logoImg = drawable;
            return this;
        }

        public Builder setAuthBGImgPath(Drawable drawable) {
            config.authBGImg = drawable;
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
