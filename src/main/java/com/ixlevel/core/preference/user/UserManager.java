/*
 * Keeps the login session string in a private SharedPreferences file, so the logged-in state
 * survives restarts. Each call reads the file through the context held in AppUtil, so
 * AppUtil.setContext must have run first.
 */
package com.ixlevel.core.preference.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixlevel.core.utils.AppUtil;

/**
 * 用户登录状态，保存在 SharedPreferences 中，重启后仍在
 */
public class UserManager {
    private static UserManager instance;
    private static final byte[] lock = new byte[0];
    private static final String PREFERENCES = "user";
    private static final String KEY_SESSION = "session";

    private UserManager() {
    }

    /**
     * Created lazily on the first call. The null check is repeated inside the lock, so two threads
     * racing on that first call still make only one instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public boolean isLogin() {
        // Any non-empty stored session counts as logged in. An empty string or no value, as on a
        // fresh install, means logged out.
        return !TextUtils.isEmpty(preferences().getString(KEY_SESSION, null));
    }

    public void setSession(String session) {
        // apply updates the in-memory value at once and writes to disk in the background, so
        // isLogin sees the new value right away. A null session removes the key.
        preferences().edit().putString(KEY_SESSION, session).apply();
    }

    private SharedPreferences preferences() {
        return AppUtil.getInstance().getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
