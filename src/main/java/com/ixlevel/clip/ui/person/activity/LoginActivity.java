/*
 * Lets the user start WeChat authorization from a button. The result comes back through
 * LoginObservable, where this activity listens from onStart until onDestroy and closes itself on
 * any successful login, whatever its LoginType.
 */
package com.ixlevel.clip.ui.person.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.ixlevel.clip.R;
import com.ixlevel.core.configs.ConfigsManager;
import com.library.logincore.LoginObservable;
import com.library.logincore.LoginObserver;
import com.library.logincore.LoginType;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 登录页面；以 auto_login=wechat 打开时立即开始微信登录
 */
public class LoginActivity extends Activity implements LoginObserver {

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen comes back to the front. register ignores an
        // observer that is already listed, so this activity is held once, and it stays listed
        // while stopped until onDestroy.
        LoginObservable.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoginObservable.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_wechat_login).setOnClickListener(v -> wechatLogin());
        // equals is called on the literal, so a missing extra (null) just skips the automatic
        // start.
        if ("wechat".equals(getIntent().getStringExtra("auto_login"))) {
            wechatLogin();
        }
    }

    /**
     * WeChat answers at WXEntryActivity.
     */
    private void wechatLogin() {
        String appId = ConfigsManager.getInstance().getWechatAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        // With WeChat absent, only a toast is shown and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    @Override
    public void onLoginUpdate(LoginType type, boolean success, String message) {
        // Failures are ignored, so the screen stays open for another try. A success of either
        // LoginType closes it, including a one-key login made elsewhere.
        if (success) {
            finish();
        }
    }
}
