/*
 * Totals the bytes under the internal and external cache directories by walking them recursively;
 * it deletes nothing.
 */
package com.ralrobex.function.clean.event;

import com.garvira.application.SecureApplication;

import java.io.File;

/**
 * The size of the junk the clean would delete: the app's own cache files, the only ones Android
 * lets it see and delete (the clean takes all of them, so the checked size is the whole size).
 */
public class CleanCheckedFileSizeEvent {

    public static long getJunkFileAllSize(boolean checkedOnly) {
        return sizeOf(SecureApplication.getAppContext().getCacheDir())
                + sizeOf(SecureApplication.getAppContext().getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // getExternalCacheDir gives null when shared storage is unavailable, and that tree then
        // counts 0.
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        // A directory adds only its children's lengths, and a null listFiles (unreadable) adds
        // nothing. For example, a 4096-byte file plus a subfolder holding 2048 bytes gives 6144.
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
