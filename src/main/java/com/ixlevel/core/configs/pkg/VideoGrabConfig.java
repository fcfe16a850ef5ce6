/*
 * Supplies this package's fixed settings through IConfig: a client type number plus an app key and
 * secret for the RD service and an app id and secret for WeChat. Each getter returns its constant
 * unchanged, so the same values come back on every call.
 */
package com.ixlevel.core.configs.pkg;

import com.ixlevel.core.configs.IConfig;

/**
 * com.camerasideas.videograb 的参数配置
 */
public class VideoGrabConfig implements IConfig {

    /**
     * These four credentials are compile-time constants, so changing any of them means rebuilding
     * the app.
     */
    private static final String RD_APP_KEY = "YOUR_RD_APP_KEY_8";
    private static final String RD_APP_SECRET = "YOUR_RD_APP_SECRET_8";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID_8";
    private static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET_8";
    /**
     * Client type 2 is used by no other package, so this value alone identifies the package.
     */
    private static final int CLIENT_TYPE = 2;

    @Override
    public int getClientType() {
        return CLIENT_TYPE;
    }

    @Override
    public String getRdAppKey() {
        return RD_APP_KEY;
    }

    @Override
    public String getRdSecret() {
        return RD_APP_SECRET;
    }

    @Override
    public String getWechatAppId() {
        return WECHAT_APP_ID;
    }

    @Override
    public String getWechatSecret() {
        return WECHAT_SECRET;
    }

}
