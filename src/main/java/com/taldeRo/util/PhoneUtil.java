/*
 * Tells whether the build manufacturer equals one fixed name, ignoring case; a null manufacturer
 * gives false.
 */
package com.taldeRo.util;

import android.os.Build;

/**
 * Facts about the device.
 */
public class PhoneUtil {

    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
