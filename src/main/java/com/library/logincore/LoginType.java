/*
 * Tags each result, so observers can tell a one-key login from a WeChat one.
 */
package com.library.logincore;

/**
 * 登录方式
 */
public enum LoginType {
    ONE_KEY_LOGIN,
    WECHAT
}
