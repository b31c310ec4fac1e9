/*
 * A plain holder of a package name and its memory in bytes.
 */
package com.ralrobex.model.app;

/**
 * An app found running by the boost scan, and the memory it holds in bytes.
 */
public class RunningAppInfo {
    public String packageName;
    public long memorySize;

    /**
     * Leaves the name null and the size 0 for the caller to fill.
     */
    public RunningAppInfo() {
    }

    public RunningAppInfo(String packageName, long memorySize) {
        this.packageName = packageName;
        this.memorySize = memorySize;
    }
}
