/*
 * Shows the app-lock recommendation screen at most once. After the InitEvent it checks stored
 * flags, privacy and whether the lock is enabled, then loads candidate packages from LockManager.
 * With at least two candidates it listens for installs and lock events. An install of a candidate
 * not present at load time arms the check. The next lock event then shows the screen for up to two
 * candidates, once their usage counts total six or more.
 */
package app.lock;

import android.content.Context;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.function.applock.activity.RecommendAppLockActivity;
import com.ralrobex.function.applock.model.bean.LockerItem;
import com.garvira.application.SecureApplication;

import app.apps.AppInfoManager;
import app.stats.RecommendSource;
import app.stats.bean.RecommendInfo;
import app.common.event.AppInstalledEvent;
import app.common.event.InitEvent;
import app.common.event.LockerStateEvent;
import app.settings.SettingsManager;
import app.prefs.Preferences;
import app.util.Logger;

import app.lock.callback.LockCallback;
import app.lock.manager.LockManager;
import app.lock.manager.model.RecommendItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <br>Description: 应用锁的推荐弹窗
 *
 */
public class RecommendDialogManager {
  private static final String TAG = RecommendDialogManager.class.getSimpleName();
  /**
   * Orders recommendItems before checkRecommendDialog picks from the end of the list.
   */
  private final RecommendItem.RecommendItemComparator itemComparator = new RecommendItem.RecommendItemComparator();
  private final Context context;
  private final List<RecommendItem> recommendItems = new ArrayList<>();
  /**
   * Snapshot of the packages installed when loading began. Install events for these packages are
   * ignored.
   */
  private final List<String> installedPackages = new ArrayList<>();
  /**
   * Set by install events and read on lock events. A later install of a non-candidate clears it
   * again.
   */
  private boolean recommendReady = false;
  /**
   * No reference is kept here; the instance stays reachable through the subscribers it registers
   * on the event bus.
   */
  public static void start(Context context) {
    new RecommendDialogManager(context);
  }

  private RecommendDialogManager(Context context) {
    this.context = context.getApplicationContext();
    SecureApplication.getEventBus().register(initSubscriber);
  }

  private final IOnEventMainThreadSubscriber<InitEvent> initSubscriber = new IOnEventMainThreadSubscriber<InitEvent>() {
    @Override
    public void onEventMainThread(InitEvent event) {
      SecureApplication.getEventBus().unregister(this);
      tryRecommend();
    }
  };
  /**
   * Any one of these conditions ends the flow for this launch, because the init subscriber has
   * already unregistered.
   */
  private void tryRecommend(){
    if (isDialogShown() ||
        isEntranceNewClicked() ||
        isNotifyShown() ||
        !AppLockManager.isPrivacyAgreed() ||
        !AppLockManager.getInstance().isEnabled()) {
      return;
    }
    loadRecommendItems();
  }

  private final IOnEventMainThreadSubscriber<LockerStateEvent> lockerStateSubscriber = new IOnEventMainThreadSubscriber<LockerStateEvent>() {
    @Override
    public void onEventMainThread(LockerStateEvent event) {
      if (event.isLocked() && recommendReady) {
        checkRecommendDialog();
      }
    }
  };

  private boolean isEntranceNewClicked() {
    // A missing key reads as true, so the entrance counts as clicked only once the key is stored
    // as false.
    return !SettingsManager.getInstance().getPreferences().getBoolean("key_app_locker_function_entrance_new", true);
  }

  private boolean isDialogShown() {
    return SettingsManager.getInstance().getPreferences().getBoolean("key_app_locker_recommend_dialog_pop", false);
  }

  private boolean isNotifyShown() {
    // Any non-zero notification pop count rules the dialog out, both here and in
    // checkRecommendDialog.
    return SettingsManager.getInstance().getPreferences().getInt("key_app_locker_recommend_notify_pop", 0) != 0;
  }

  private void markDialogShown() {
    Preferences preferences = SettingsManager.getInstance().getPreferences();
    preferences.putBoolean("key_app_locker_recommend_dialog_pop", true);
    // Stores the pop time next to the flag; only the flag is read by isDialogShown.
    preferences.putLong("key_app_locker_recommend_dialog_pop_time", System.currentTimeMillis());
  }

  private void loadRecommendItems() {
    // The snapshot is taken before the asynchronous locker-item load starts.
    installedPackages.addAll(AppInfoManager.getInstance().getInstalledPackages());
    LockManager.getInstance().loadLockerItems(new LockCallback() {
      @Override
      public void onLockerItemsLoaded(List<LockerItem> lockerItems) {
        if (lockerItems != null && lockerItems.size() > 0) {
          for (LockerItem lockerItem : lockerItems) {
            RecommendItem recommendItem = new RecommendItem();
            recommendItem.setPackageName(lockerItem.getPackageName());
            recommendItems.add(recommendItem);
          }
        }

        // Fewer than two candidates leaves no listeners registered, so the dialog cannot appear
        // during this run.
        if (recommendItems.size() >= 2) {
          SecureApplication.getEventBus().register(packageChangeSubscriber);
          SecureApplication.getEventBus().register(lockerStateSubscriber);
        }
      }
    });
  }

  private void checkRecommendDialog() {
    if (isEntranceNewClicked() || isNotifyShown()) {
      return;
    }

    RecommendSource source = SettingsManager.getInstance().getRecommendSource();
    // Refreshes each item's count from the recommend source. Items with no info keep their
    // previous count.
    for (RecommendItem recommendItem : recommendItems) {
      RecommendInfo recommendInfo = source.getRecommendInfo(recommendItem.getPackageName());
      if (recommendInfo != null) {
        recommendItem.setCount(recommendInfo.getCount());
      }
    }

    int count = 0;
    for (RecommendItem recommendItem : recommendItems) {
      count += recommendItem.getCount();
    }

    Logger.d(TAG, "checkPopRecommendDialog: " + count);
    // Example: counts 3, 2 and 0 total 5 and stop here; counts 4 and 2 total 6 and go on.
    if (count < 6) {
      return;
    }

    Collections.sort(recommendItems, itemComparator);
    List<RecommendItem> recommends = new ArrayList<>();
    // Walks from the end of the sorted list, skips zero counts and stops after two picks. A total
    // of at least 6 guarantees at least one positive count.
    for (int i = recommendItems.size() - 1; i >=0; i--) {
      RecommendItem recommendItem = recommendItems.get(i);
      if (recommendItem.getCount() > 0) {
        recommends.add(recommendItem);
      }
      if (recommends.size() == 2) {
        break;
      }
    }
    showRecommendDialog(recommends);
  }

  private final IOnEventMainThreadSubscriber<AppInstalledEvent> packageChangeSubscriber = new IOnEventMainThreadSubscriber<AppInstalledEvent>() {

    @Override
    public void onEventMainThread(AppInstalledEvent event) {
      // Packages already in the snapshot are skipped, so repeated install events for them do
      // nothing.
      if (isInstalled(event.getPackageName())) {
        return;
      }

      recommendReady = false;
      for (RecommendItem item : recommendItems) {
        if (event.getPackageName().equals(item.getPackageName())) {
          recommendReady = true;
          break;
        }
      }
    }
  };

  private boolean isInstalled(String packageName) {
    return installedPackages.contains(packageName);
  }

  private void showRecommendDialog(List<RecommendItem> recommends) {
    // Both listeners are removed before the flag is marked and the screen starts, so later lock
    // events cannot open it again.
    SecureApplication.getEventBus().unregister(packageChangeSubscriber);
    SecureApplication.getEventBus().unregister(lockerStateSubscriber);
    markDialogShown();
    RecommendAppLockActivity.start(context,recommends);
  }
}
