/*
 * Tells whether the device's build brand exactly matches one of a fixed list of lowercase names.
 */
package com.taldeRo.util;

import android.os.Build;

import java.util.Locale;

/**
 * The phone makers whose system pages the app's permission and wallpaper guides know.
 */
public class PermissionUtil {

    private static final String[] SUPPORTED_BRANDS = {"oppo", "vivo", "huawei", "honor", "xiaomi", "redmi"};

    public static boolean isSupportedRom() {
        // A null brand is replaced before lowercasing so the call cannot throw; the US locale
        // keeps the lowercase result the same whatever the device language is.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.US);
        for (String supported : SUPPORTED_BRANDS) {
            if (brand.equals(supported)) {
                return true;
            }
        }
        return false;
    }
}
