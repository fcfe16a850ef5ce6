package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

/**
 * Stand-in for the carrier one-key login SDK, which is on no registry. There is no carrier here:
 * init needs an app id, a prefetch needs a ready SIM, and the auth page (AuthPageActivity) hands
 * out a fresh token on the login tap. Callbacks come synchronously, with the SDK's codes: 1022
 * init or prefetch done, 1000 page opened or login done, 1011 the user went back.
 */
public class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private Context context;
    private boolean initialized;
    private boolean prefetched;
    ShanYanUIConfig config = new ShanYanUIConfig();
    boolean finishAfterLogin;
    OneKeyLoginListener loginListener;
    Activity authPage;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        initialized = !TextUtils.isEmpty(appId);
        prefetched = false;
        listener.getInitStatus(initialized ? 1022 : 1016, initialized ? "初始化成功" : "APPID为空");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (!initialized) {
            listener.getPhoneInfoStatus(1023, "未初始化");
            return;
        }
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        prefetched = telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
        listener.getPhoneInfoStatus(prefetched ? 1022 : 1002, prefetched ? "预取号成功" : "SIM卡未就绪");
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /**
     * finish: close the auth page once the login tap has been answered.
     */
    public void openLoginAuth(boolean finish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (!prefetched) {
            openListener.getOpenLoginAuthStatus(1019, "未预取号");
            return;
        }
        this.finishAfterLogin = finish;
        this.loginListener = loginListener;
        context.startActivity(new Intent(context, AuthPageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        openListener.getOpenLoginAuthStatus(1000, "授权页拉起成功");
    }

    public void finishAuthActivity() {
        if (authPage != null) {
            authPage.finish();
        }
    }
}
