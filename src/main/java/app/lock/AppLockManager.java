/*
 * Single switch for the built-in app lock. It holds the four lock singletons only while enabled
 * and releases them when disabled. It starts disabled when the external lock app is installed.
 */
package app.lock;

import com.garvira.application.SecureApplication;

import app.util.config.FeatureFlags;

import app.lock.manager.LockManager;
import app.lock.manager.LockPageManager;
import app.lock.protect.AppUnlocker;
import app.lock.protect.ProtectionManager;

public class AppLockManager {

  private static AppLockManager instance = null;
  private boolean enabled = true;//默认是启用

  private LockManager lockManager = null;
  private LockPageManager lockPageManager = null;
  private ProtectionManager protectionManager = null;
  private AppUnlocker unlocker = null;

  /**
   * Created on the first call. The constructor reads the application context from
   * SecureApplication, so that context must be available first.
   */
  public static AppLockManager getInstance() {
    if(instance == null){
      instance = new AppLockManager();
    }
    return instance;
  }

    //alock存在的时候，应用保护放到alock中启动
  private AppLockManager(){
    if(AlockHelper.isAlockInstalled(SecureApplication.getAppContext())){
      enabled = false;
    }else{
      enabled = true;
      initManagers();
    }

  }

  public static boolean isPrivacyAgreed(){
    return FeatureFlags.privacyAgreed;
  }

  public void setEnabled(boolean enabled){
    // Setting the current state again returns early, so managers are neither fetched again nor
    // destroyed twice.
    if(this.enabled == enabled) return;

    if(!enabled){
      // Teardown stops protection and resets the unlocker before destroying the lock and page
      // managers, then drops all four references.
      if(protectionManager != null) protectionManager.stop();
      if(unlocker != null) unlocker.reset();
      if(lockManager != null) lockManager.destroy();
      if(lockPageManager != null) lockPageManager.destroy();
      lockPageManager = null;
      lockManager = null;
      protectionManager = null;
      unlocker = null;
    }else{
      initManagers();
    }

    // The flag changes only after the work is done, so isEnabled reports the new state once
    // managers are set up or released.
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  private void initManagers(){

    lockPageManager = LockPageManager.getInstance();
    lockManager = LockManager.getInstance();
    protectionManager = ProtectionManager.getInstance();
    unlocker = AppUnlocker.getInstance();

  }
}
