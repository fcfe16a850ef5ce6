/*
 * Hands each login result to every registered observer, in the order they registered, on the
 * caller's thread. Because the list is copy-on-write, each notification walks a snapshot: an
 * observer added during a callback first hears the next result.
 */
package com.library.logincore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 登录结果分发，观察者可在回调中注销自己
 */
public class LoginObservable {
    private static LoginObservable instance;
    private static final byte[] lock = new byte[0];
    private final List<LoginObserver> observers = new CopyOnWriteArrayList<>();

    private LoginObservable() {
    }

    public static LoginObservable getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoginObservable();
                }
            }
        }
        return instance;
    }

    public void register(LoginObserver observer) {
        // contains uses equals, so registering the same object twice keeps a single entry, and
        // that observer gets one callback per result.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregister(LoginObserver observer) {
        // Removing an observer that is not listed does nothing.
        observers.remove(observer);
    }

    public void notifyChange(LoginType type, boolean success, String message) {
        for (LoginObserver observer : observers) {
            observer.onLoginUpdate(type, success, message);
        }
    }
}
