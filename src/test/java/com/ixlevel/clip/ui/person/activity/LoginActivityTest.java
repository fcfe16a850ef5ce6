/*
 * Runs LoginActivity and WXEntryActivity under Robolectric, where WeChat is not installed, so
 * starting WeChat login only shows the not-installed toast. WeChat's answer is imitated by sending
 * it through the SDK's MMessageActV2 channel to WXEntryActivity. The tests check that the
 * automatic start happens only with the extra, that an approved answer stores a session and closes
 * both screens, and that a cancelled answer gives a single failed WECHAT result and leaves the
 * screen open.
 */
package com.ixlevel.clip.ui.person.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.ixlevel.clip.R;
import com.ixlevel.clip.wxapi.WXEntryActivity;
import com.ixlevel.core.preference.user.UserManager;
import com.library.logincore.LoginObservable;
import com.library.logincore.LoginObserver;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void wechatLoginStartsAtOnceOnlyWhenAsked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("auto_login", "wechat");
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // The first log line under the SDK's tag must name the app id from ConfigsManager. The
        // trailing comma keeps a longer id that merely starts with the same text from matching.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(0).msg.contains("appId = YOUR_WECHAT_APP_ID_1,"));

        // The toast record is cleared, so the next checks see only toasts from the second screen;
        // without the extra, none may appear until the button is tapped.
        ShadowToast.reset();
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(ShadowToast.getLatestToast());
        screen.findViewById(R.id.btn_wechat_login).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatAuthAnswerLogsIn() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // LoginActivity stays registered with LoginObservable, so the successful WECHAT login that
        // WXEntryActivity starts is what finishes it.
        Activity entry = answerFromWechat(BaseResp.ErrCode.ERR_OK);
        assertTrue(UserManager.getInstance().isLogin());
        assertTrue(screen.isFinishing());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void cancelledWechatAnswerLogsNobodyIn() {
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        LoginObserver observer = (type, success, message) -> results.add(type + " " + success);
        LoginObservable.getInstance().register(observer);
        // A cancel answer must give exactly one failed WECHAT result, store no session, and leave
        // the screen open for another try.
        answerFromWechat(BaseResp.ErrCode.ERR_USER_CANCEL);
        LoginObservable.getInstance().unregister(observer);
        assertEquals(Collections.singletonList("WECHAT false"), results);
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(screen.isFinishing());
    }

    /**
     * WeChat's part: it sends its auth answer through the SDK's channel to WXEntryActivity.
     */
    private static Activity answerFromWechat(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // Only an approved answer carries a code, since WXEntryActivity reads the code on ERR_OK
        // alone.
        resp.code = errCode == BaseResp.ErrCode.ERR_OK ? "wechat-code" : null;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = new Bundle();
        // toBundle writes the response fields into the bundle that the channel delivers.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send starts the activity named in args. Robolectric only records that start, so the
        // intent is taken from the queue and built here; building it runs onCreate, and through it
        // handleIntent and onResp.
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }
}
