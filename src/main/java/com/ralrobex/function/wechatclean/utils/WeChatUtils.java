/*
 * Checks by package name whether WeChat is installed.
 */
package com.ralrobex.function.wechatclean.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * WeChat on this phone.
 */
public class WeChatUtils {
    public static final String PACKAGE = "com.tencent.mm";

    public static boolean isWeChatInstalled(Context context) {
        try {
            // The lookup throws NameNotFoundException for an absent package, which becomes false.
            // On Android 11 and later, only packages visible to the app are found.
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
