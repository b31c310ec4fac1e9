/*
 * Schedules an alarm for the app-lock recommendation notification. After the InitEvent it checks
 * the stored flags, privacy and the enabled state, then loads candidate packages. With at least
 * two candidates it sets an alarm two hours after first start, or 48 hours after the last pop. The
 * alarm broadcast reaches NotifyReceiver, which posts to a main-thread handler. The handler
 * reports a stat and sets the next alarm 48 hours ahead while the pop count stays below two.
 */
package app.lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.function.applock.model.bean.LockerItem;
import com.garvira.application.SecureApplication;

import app.util.DateUtil;
import app.util.Logger;
import app.common.event.InitEvent;
import app.settings.SettingsManager;
import app.prefs.Preferences;
import app.statistics.report.StatsReporter;
import app.statistics.factory.StatsReporterFactory;

import app.lock.callback.LockCallback;
import app.lock.manager.LockManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用锁 推荐通知管理类
 */

public class RecommendNotifyManager {
  /**
   * Created on the first getInstance call; later calls ignore their context argument.
   */
  private static RecommendNotifyManager instance;
  private Context context;
  private Preferences preferences;

  /**
   * One PendingIntent is reused for every alarm, so each new alarm replaces the last.
   */
  private PendingIntent alarmIntent;
  private AlarmManager alarmManager;

  private StatsReporter statsReporter;

  /**
   * Refilled on each detection, and cleared even when too few candidates are found.
   */
  private ArrayList<String> recommendPackages = new ArrayList<>();

  private final IOnEventMainThreadSubscriber<InitEvent> startupSubscriber = new IOnEventMainThreadSubscriber<InitEvent>() {
    @Override
    public void onEventMainThread(InitEvent event) {
      SecureApplication.getEventBus().unregister(this);
      checkAndNotify();
    }
  };

  /**
   * Each alarm broadcast arrives here as an empty message. Its contents are ignored, and it only
   * re-arms the next alarm.
   */
  Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      Logger.e("AppLockNotify", "定时时间到!");
      scheduleNextAlarm();
    }
  };

  private RecommendNotifyManager(Context context) {
    this.context = context.getApplicationContext();
    init();
  }

  public static RecommendNotifyManager getInstance(Context context) {
    if (instance == null) {
      instance = new RecommendNotifyManager(context);
    }
    return instance;
  }

  private void startDetect() {
    Logger.w("AppLockNotify", "开始检测");
    LockManager.getInstance().loadLockerItems(new LockCallback() {
      @Override
      public void onLockerItemsLoaded(List<LockerItem> lockerItems) {
        recommendPackages.clear();
        // A null list or fewer than two candidates means no alarm is set.
        if (lockerItems == null || lockerItems.size() < 2) {
          Logger.w("AppLockNotify", "推荐应用数不符合条件");
          return;
        }

        Logger.w("AppLockNotify", "推荐应用数：" + lockerItems.size());
        for (LockerItem lockerItem : lockerItems) {
          recommendPackages.add(lockerItem.getPackageName());
        }
        scheduleAlarm();
      }
    });
  }

  /**
   * 条件
   * 1、第一次弹 = 2小时
   * 2、第二次弹 >= 48小时
   * 3、第三次不弹
   */
  private void scheduleAlarm() {
    int count = getNotifyPopCount();
    // A count of two or more matches neither branch and sets nothing.
    if (count == 0) {
      Logger.w("AppLockNotify", "没有弹过通知栏，开始准备弹出");
      // Example: first start at time T gives T + 7,200,000 ms, two hours later. If the key is
      // missing, getFirstStartTime returns now, so the alarm is two hours from now.
      long time = getFirstStartTime() + 7200000L;
      setAlarm(time);
    } else if (count == 1) {
      Logger.w("AppLockNotify", "弹过1次通知栏，开始准备弹出");
      // 172,800,000 ms is 48 hours after the last recorded pop.
      long time = getNotifyPopTime() + 172800000L;
      setAlarm(time);
    }
  }

  /**
   * 再次设置 48小时后触发的定时器
   */
  private void scheduleNextAlarm() {
    int count = getNotifyPopCount();
    // The same stop conditions as checkAndNotify, except privacy and the enabled state are not
    // checked.
    if (isEntranceNotNew() || shouldShowDialog() || count >= 2) {
      return;
    }

    statsReporter.report(2, 2);
    Logger.i("AppLockNotify", "开启下次弹出的定时任务");
    // Always 48 hours from now, so this call to setAlarm never takes the past-time branch and
    // cannot recurse.
    long time = System.currentTimeMillis() + 172800000L;
    setAlarm(time);
  }

  private void checkAndNotify() {
    if (isEntranceNotNew() || shouldShowDialog() || getNotifyPopCount() >= 2 ||
        !AppLockManager.isPrivacyAgreed() ||
        !AppLockManager.getInstance().isEnabled()) {
      return;
    }

    startDetect();
  }

  private long getFirstStartTime() {
    long currentTime = System.currentTimeMillis();
    // Falls back to the current time when the key has never been written.
    return preferences.getLong("key_first_start_app_time", currentTime);
  }

  private long getNotifyPopTime() {
    long currentTime = System.currentTimeMillis();
    return preferences.getLong("key_app_locker_recommend_notify_pop_time", currentTime);
  }

  private int getNotifyPopCount() {
    return preferences.getInt("key_app_locker_recommend_notify_pop", 0);
  }

  private void setAlarm(long time) {
    // A time already passed is not set directly. scheduleNextAlarm rechecks the conditions and
    // aims 48 hours ahead.
    if(System.currentTimeMillis() > time) {
      // 如果已经超过了弹出时间，下次检测下时间就行
      scheduleNextAlarm();
    } else {
      Logger.w("AppLockNotify", "设置定时弹出时间为:" + DateUtil.format(time));
      if (alarmIntent != null) {
        // Cancels any pending alarm for the same intent first, so at most one is outstanding.
        alarmManager.cancel(alarmIntent);
      }
      // RTC uses wall-clock time and does not wake the device.
      alarmManager.set(AlarmManager.RTC, time, alarmIntent);
    }
  }

  private boolean isEntranceNotNew() {
    return !preferences.getBoolean("key_app_locker_function_entrance_new", true);
  }

  private boolean shouldShowDialog() {
    // True once the recommend dialog has popped (RecommendDialogManager writes it); a missing key
    // reads as not popped, as there.
    return preferences.getBoolean("key_app_locker_recommend_dialog_pop", false);
  }

  private void init() {
    // Sets up the stats reporter, startup subscriber, preferences, the alarm's PendingIntent and
    // its receiver. The PendingIntent and receiver share one action string.
    statsReporter = StatsReporterFactory.getInstance().createReporter();

    SecureApplication.getEventBus().register(startupSubscriber);
    preferences = SettingsManager.getInstance().getPreferences();

    alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent("com.canglong.security.master.function.applock.ACTION_APPLOCK_RECOMMEND_NOTIFY");
    // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with this request code and action,
    // updating its extras.
    alarmIntent = PendingIntent.getBroadcast(context, 146,
        intent, PendingIntent.FLAG_UPDATE_CURRENT);
    NotifyReceiver receiver = new NotifyReceiver();
    context.registerReceiver(receiver,
        new IntentFilter("com.canglong.security.master.function.applock.ACTION_APPLOCK_RECOMMEND_NOTIFY"));
  }

  class NotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context arg0, Intent intent) {
      // Checks the outer class's context, not the argument.
      if (context == null) {
        return;
      }
      // Only the recommendation action posts to the handler.
      if (intent.getAction().equals("com.canglong.security.master.function.applock.ACTION_APPLOCK_RECOMMEND_NOTIFY")) {
        handler.sendEmptyMessage(0);
      }
    }
  }
}
