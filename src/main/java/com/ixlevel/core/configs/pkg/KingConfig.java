/*
 * Supplies fixed keys, secrets and client type 0 for com.editor.king.androids, once ConfigsManager
 * has matched that package name. The getters only return the constants below, so every instance
 * behaves the same.
 */
package com.ixlevel.core.configs.pkg;

import com.ixlevel.core.configs.IConfig;

/**
 * com.editor.king.androids 的参数配置
 */
public class KingConfig implements IConfig {

    private static final String RD_APP_KEY = "YOUR_RD_APP_KEY_3";
    private static final String RD_APP_SECRET = "YOUR_RD_APP_SECRET_3";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID_3";
    private static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET_3";
    /**
     * KaDianConfig and SliceConfig also return 0, so this value does not single out this package.
     */
    private static final int CLIENT_TYPE = 0;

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
