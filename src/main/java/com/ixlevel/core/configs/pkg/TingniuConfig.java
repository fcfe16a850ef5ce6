/*
 * Supplies fixed keys, secrets and client type 1 for com.tingniu.speffectsvid, which
 * ConfigsManager picks when the running package has that name. Each getter returns one of the
 * constants below unchanged, so instances keep no state and every instance answers identically.
 * Changing a value here affects only this package.
 */
package com.ixlevel.core.configs.pkg;

import com.ixlevel.core.configs.IConfig;

/**
 * com.tingniu.speffectsvid 的参数配置
 */
public class TingniuConfig implements IConfig {

    private static final String RD_APP_KEY = "YOUR_RD_APP_KEY_7";
    private static final String RD_APP_SECRET = "YOUR_RD_APP_SECRET_7";
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID_7";
    private static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET_7";
    /**
     * Client type 1 is shared with IxlevelConfig, so this value alone does not identify the
     * package.
     */
    private static final int CLIENT_TYPE = 1;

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
