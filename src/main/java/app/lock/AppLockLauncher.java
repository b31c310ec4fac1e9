/*
 * Opens app locking for the caller. If the external lock app is present it is launched. Otherwise
 * the built-in lock is switched on and LockManager checks access, which either unlocks this app's
 * own package or starts the pre-lock screen with the given position. Any exception is caught and
 * only printed.
 */
package app.lock;

import android.content.Context;

import com.ralrobex.function.applock.activity.AppLockPreActivity;

import app.lock.callback.LockCallback;
import app.lock.manager.LockManager;
import app.lock.protect.AppUnlocker;

public class AppLockLauncher {

  public static void openAppLock(final Context context, final int pos){

    // The callbacks use the application context rather than the caller's context.
    final Context appContext = context.getApplicationContext();
    try {
      if(AlockHelper.isAlockInstalled(appContext)) {
        AlockHelper.launchAlock(appContext);
      }else{
        // Switching the lock on before the check ensures the lock managers exist when LockManager
        // is used.
        if(!AppLockManager.getInstance().isEnabled()){
          AppLockManager.getInstance().setEnabled(true);
        }

        // Whether a password is set picks the password check or the plain check. Both paths handle
        // allow and deny the same way.
        if (LockManager.getInstance().isPasswordSet()) {
          LockManager.getInstance().checkAccessWithPassword(new LockCallback() {
            @Override
            public void onPasswordVerified(boolean allow) {
              if (allow) {
                AppUnlocker.getInstance().unlockApp(appContext.getPackageName());
              } else {
                appContext.startActivity(AppLockPreActivity.getStartIntent(appContext, pos));
              }
            }
          });
        } else {
          LockManager.getInstance().checkAccess(new LockCallback() {
            @Override
            public void onAccessChecked(boolean allow) {
              if (allow) {
                AppUnlocker.getInstance().unlockApp(appContext.getPackageName());
              } else {
                appContext.startActivity(AppLockPreActivity.getStartIntent(appContext, pos));
              }
            }
          });
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }


  }
}
