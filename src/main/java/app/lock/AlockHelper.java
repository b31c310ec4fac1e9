/*
 * Checks for, and launches, one fixed external package by passing both steps to AppUtil.
 */
package app.lock;

import android.content.Context;

import app.util.AppUtil;

public class AlockHelper {

  public static boolean isAlockInstalled(Context context){
    return AppUtil.isAppInstalled(context,"com.jiubang.alock");
  }

  public static void launchAlock(Context context) {
    AppUtil.launchApp(context, "com.jiubang.alock");
  }
}
