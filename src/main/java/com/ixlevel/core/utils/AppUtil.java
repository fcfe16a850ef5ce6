/*
 * Holds the application context in one lazily created instance, so code without a context of its
 * own, such as UserManager, can reach it once setContext has run.
 */
package com.ixlevel.core.utils;

import android.content.Context;

/**
 * 持有 Application Context
 */
public class AppUtil {
    private static AppUtil instance;
    private static final byte[] lock = new byte[0];
    private Context context;

    private AppUtil() {
    }

    public static AppUtil getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppUtil();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so passing an activity does
        // not keep that activity alive. getContext gives null until this runs.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
