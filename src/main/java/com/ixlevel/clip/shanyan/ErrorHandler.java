/*
 * Maps status codes from the one-key login SDK callbacks to Chinese descriptions for logging. The
 * table is filled once, when the lazily created singleton is built.
 */
package com.ixlevel.clip.shanyan;

import android.util.SparseArray;

/**
 * 状态码
 */
public class ErrorHandler {
    private static volatile ErrorHandler instance;
    /**
     * Empty array used only as the monitor for the double-checked creation in getInstance.
     */
    private static final byte[] lock = new byte[0];
    private SparseArray<String> errorCode = new SparseArray<>();

    private ErrorHandler() {
        init();
    }

    public static ErrorHandler getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ErrorHandler();
                }
            }
        }
        return instance;
    }

    public String getMsg(int code) {
        // A code missing from the table returns the generic unknown-error text instead of null, so
        // callers can log the result directly.
        return errorCode.get(code, "未知错误");
    }

    private void init() {
        errorCode.put(1000, "一键登录成功，解析result，可得到网络请求参数");
        errorCode.put(1001, "运营商通道关闭");
        errorCode.put(1002, "运营商信息获取失败");
        errorCode.put(1003, "一键登录获取token失败");
        errorCode.put(1007, "网络请求失败");
        errorCode.put(1011, "点击返回，用户取消免密登录");
        errorCode.put(1014, "SDK内部异常");
        errorCode.put(1016, "APPID为空");
        errorCode.put(1019, "其他错误");
        errorCode.put(1022, "网络初始化、预取号成功");
        errorCode.put(1023, "预初始化失败");
        errorCode.put(1031, "请求过于频繁");
        errorCode.put(1032, "用户禁用");
        errorCode.put(2000, "本机号校验返回成功，解析result，可得到网络请求参数");
        errorCode.put(2001, "传入的手机号phone为空");
        errorCode.put(2003, "本机号校验返回失败");
        errorCode.put(2020, "非三大运营商");
    }
}
