package com.ixlevel.account;

import android.text.TextUtils;

import com.library.logincore.LoginType;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's account server, the sign-in service that LoginManager hands the login
 * params to. It accepts any non-empty credential (the one-key token, the WeChat code) with a new
 * session and refuses an empty one.
 */
public class AccountServer {

    public static String login(LoginType type, Map<String, String> params) throws IOException {
        if (TextUtils.isEmpty(params.get(type == LoginType.WECHAT ? "code" : "token"))) {
            throw new IOException("登录凭证为空");
        }
        return UUID.randomUUID().toString();
    }
}
