/*
 * Sets up process-wide state at app start: AppUtil gets the application context first, then
 * ShanyanLoginManager is initialized with it and warmed up.
 */
package com.ixlevel.clip;

import android.app.Application;

import com.ixlevel.clip.shanyan.ShanyanLoginManager;
import com.ixlevel.core.utils.AppUtil;

public class ClipApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtil.getInstance().setContext(this);
        ShanyanLoginManager.getInstance().init(this);
        // 预热：初始化并为未登录用户预取号
        ShanyanLoginManager.getInstance().oneKeyLogin(true, null);
    }
}
