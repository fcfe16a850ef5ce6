package com.chuanglan.shanyan_sdk.listener;

/**
 * Part of the stand-in for the one-key login SDK: see OneKeyLoginManager.
 */
public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
