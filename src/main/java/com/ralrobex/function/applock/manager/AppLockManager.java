/*
 * Holds whether the app lock is showing, in one volatile flag that any thread can set.
 */
package com.ralrobex.function.applock.manager;

/**
 * Whether the app lock is showing over the app.
 */
public class AppLockManager {

    private static volatile boolean locked;

    public static void setLockState(boolean lock) {
        locked = lock;
    }

}
