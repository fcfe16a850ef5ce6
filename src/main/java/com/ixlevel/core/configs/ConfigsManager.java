/*
 * Chooses one IConfig implementation from the running app's package name and forwards each IConfig
 * call to it. getInstance builds a single manager lazily under a lock. The constructor stores the
 * match in iConfig, and the five getters then read from it.
 */
package com.ixlevel.core.configs;

import com.ixlevel.core.configs.pkg.IxlevelConfig;
import com.ixlevel.core.configs.pkg.KaDianConfig;
import com.ixlevel.core.configs.pkg.KingConfig;
import com.ixlevel.core.configs.pkg.MeiyingConfig;
import com.ixlevel.core.configs.pkg.SliceConfig;
import com.ixlevel.core.configs.pkg.SmallYingConfig;
import com.ixlevel.core.configs.pkg.TingniuConfig;
import com.ixlevel.core.configs.pkg.VideoGrabConfig;
import com.ixlevel.core.utils.AppUtil;

/**
 * 配置参数管理器，按当前包名选择对应的参数配置
 */
public class ConfigsManager implements IConfig {

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference before the constructor has finished.
     */
    private static volatile ConfigsManager instance;
    /**
     * A zero-length array used only as the monitor for creating the singleton.
     */
    private static final byte[] lock = new byte[0];
    private IConfig iConfig;

    private ConfigsManager() {
        // The package name comes from AppUtil's context, so that context must already be available
        // on the first getInstance call.
        String pkgName = AppUtil.getInstance().getContext().getPackageName();
        switch (pkgName) {
            case "com.camerasideas.videograb":
                iConfig = new VideoGrabConfig();
                break;
            case "com.ixlevel.clip":
                iConfig = new IxlevelConfig();
                break;
            case "com.smallyin.vedioedit":
                iConfig = new SmallYingConfig();
                break;
            case "com.easyfun.kadian":
                iConfig = new KaDianConfig();
                break;
            case "com.editor.king.androids":
                iConfig = new KingConfig();
                break;
            case "com.video.ship.clice":
                iConfig = new SliceConfig();
                break;
            case "com.lingcreate.meiyingvid":
                iConfig = new MeiyingConfig();
                break;
            case "com.tingniu.speffectsvid":
                iConfig = new TingniuConfig();
                break;
            default:
                // An unmatched package name fails here instead of leaving iConfig null. Because
                // instance stays unset, every later getInstance call builds again and throws
                // again. A new package needs its own case above.
                throw new IllegalArgumentException("包名对应的参数未配置：" + pkgName);
        }
    }

    public static ConfigsManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConfigsManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getRdAppKey() {
        return iConfig.getRdAppKey();
    }

    @Override
    public String getRdSecret() {
        return iConfig.getRdSecret();
    }

    @Override
    public String getWechatAppId() {
        return iConfig.getWechatAppId();
    }

    @Override
    public String getWechatSecret() {
        return iConfig.getWechatSecret();
    }

    @Override
    public int getClientType() {
        return iConfig.getClientType();
    }
}
