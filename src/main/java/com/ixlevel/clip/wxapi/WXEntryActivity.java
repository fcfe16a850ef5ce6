/*
 * Receives WeChat's answer to the authorization request. onCreate hands its starting intent to the
 * WeChat SDK with this activity as handler, so onResp runs from there, and then the activity
 * closes. An approved SendAuth answer passes its code to LoginManager for the server login; any
 * other answer is reported to the observers as a failed WECHAT login.
 */
package com.ixlevel.clip.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixlevel.core.configs.ConfigsManager;
import com.library.logincore.LoginManager;
import com.library.logincore.LoginObservable;
import com.library.logincore.LoginType;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调页面：微信登录的结果交到这里
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, ConfigsManager.getInstance().getWechatAppId(), true)
                .handleIntent(getIntent(), this);
        // finish follows handleIntent, so the page closes as soon as the answer is handled and
        // never stays on screen.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A cancelled or denied answer, or one that is not a SendAuth response, falls to the else
        // branch. LoginManager is not called then, so no session is stored.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, String> params = new HashMap<>();
            params.put("code", ((SendAuth.Resp) resp).code);
            // LoginManager.login calls the account server on this thread and notifies the
            // observers itself.
            LoginManager.getInstance().login(LoginType.WECHAT, params);
        } else {
            LoginObservable.getInstance().notifyChange(LoginType.WECHAT, false, "微信登录失败");
        }
    }
}
