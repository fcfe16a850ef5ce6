/*
 * The contract for the per-package keys, secrets and client type.
 */
package com.ixlevel.core.configs;

/**
 * 包名对应的参数配置接口
 */
public interface IConfig {

    String getRdAppKey();

    String getRdSecret();

    String getWechatAppId();

    String getWechatSecret();

    int getClientType();

}
