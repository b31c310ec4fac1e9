/*
 * Process-wide holder of the last clean's freed bytes, kept only in memory. It is written by the
 * clean run and read by the done page, and the field is volatile so a size set on one thread is
 * seen on another.
 */
package com.ralrobex.function.clean;

import android.content.Context;

/**
 * The result of the last clean run: the bytes it freed.
 */
public class CleanDataManager {
    private static CleanDataManager instance;
    private volatile long cleanedSize;

    public static synchronized CleanDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanDataManager();
        }
        return instance;
    }

    public long getCleanedSize() {
        return cleanedSize;
    }

    public void setCleanedSize(long cleanedSize) {
        this.cleanedSize = cleanedSize;
    }
}
