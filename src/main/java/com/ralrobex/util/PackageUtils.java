/*
 * Asks the package manager for a package's basic info with no extra flags, and turns the not-found
 * exception into a null result.
 */
package com.ralrobex.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed-package look-ups.
 */
public class PackageUtils {

    /** The package's info, or null when it is not installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
