/*
 * Runs a login of any LoginType on the calling thread. The account server turns the parameters
 * into a session, UserManager stores it, and only then do the observers hear of the result.
 */
package com.library.logincore;

import com.ixlevel.account.AccountServer;
import com.ixlevel.core.preference.user.UserManager;

import java.io.IOException;
import java.util.Map;

/**
 * 登录管理：把登录参数交给账号服务器，成功后保存会话，结果经 LoginObservable 通知
 */
public class LoginManager {
    private static LoginManager instance;
    private static final byte[] lock = new byte[0];

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public void login(LoginType type, Map<String, String> params) {
        try {
            // The session is saved before observers are told, so an observer that checks isLogin
            // on success sees true. On IOException nothing is saved and observers get false with
            // the exception's message; any other exception reaches the caller with no
            // notification.
            UserManager.getInstance().setSession(AccountServer.login(type, params));
            LoginObservable.getInstance().notifyChange(type, true, "登陆成功");
        } catch (IOException e) {
            LoginObservable.getInstance().notifyChange(type, false, e.getMessage());
        }
    }
}
