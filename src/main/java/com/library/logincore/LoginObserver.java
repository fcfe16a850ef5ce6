/*
 * Called with each login result; on failure, message can be null.
 */
package com.library.logincore;

/**
 * 登录结果观察者
 */
public interface LoginObserver {

    void onLoginUpdate(LoginType type, boolean success, String message);
}
