/*
 * Keeps at most one cached ad for the lock page and decides whether to show it. Nothing is
 * listened for until the first AdRequestEvent. After that, date and time broadcasts and bus events
 * retry requestAd. It loads only once the lock page has been shown, no usable ad is cached,
 * privacy is agreed and the network is up. A loaded ad expires after three takes or 24 hours.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.garvira.application.SecureApplication;

import app.ad.AdManager;
import app.ad.config.RemoteControlConfig;
import app.ad.event.AdLoadedEvent;
import app.ad.event.AdRequestEvent;
import app.ad.model.AdData;
import app.ad.model.AdFactory;
import app.ad.model.AdSource;
import app.common.event.ConfigChangeEvent;
import app.common.event.LockStateEvent;
import app.common.event.PrivacyChangeEvent;
import app.privacy.PrivacyHelper;
import app.util.NetworkUtil;
import app.util.Logger;

import java.util.Calendar;
import java.util.Random;

public class LockPageAd {
  private static final String TAG = LockPageAd.class.getSimpleName();
  private static LockPageAd instance = null;

  private Context context;
  private final Random random = new Random(System.currentTimeMillis());
  private final Calendar calendar = Calendar.getInstance();
  private AdData ad;
  private long lastAdTime;
  private int showCount = 0;

  private boolean started = false;
  private boolean requestAdByLockPage;

  /**
   * Returns null until init has run.
   */
  public static LockPageAd getInstance() {
    return instance;
  }

  public static void init(Context context) {
    instance = new LockPageAd(context);
  }

  private LockPageAd(Context context) {
    this.context = context.getApplicationContext();
    // A one-shot subscriber: the first AdRequestEvent unregisters it and starts the listeners, so
    // a later event does not register them again.
    SecureApplication.getEventBus().register(new IOnEventMainThreadSubscriber<AdRequestEvent>() {
      @Override
      public void onEventMainThread(AdRequestEvent event) {
        SecureApplication.getEventBus().unregister(this);
        registerListeners();
      }
    });
  }

  public void clearAd() {
    ad = null;
  }

  /**
   * Counts every take, even when the result is null after expiry. The count resets when a new ad
   * arrives.
   */
  public AdData takeAd() {
    expireAdIfNeeded();
    AdData ret = ad;
    showCount++;
    return ret;
  }

  /**
   * Expiry is checked first. A cached ad then passes only on the random odds in shouldShowAd, so
   * two calls in a row can answer differently.
   */
  public boolean hasAd() {
    expireAdIfNeeded();
    return ad != null && shouldShowAd();
  }

  private void registerListeners() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_DATE_CHANGED);
    filter.addAction(Intent.ACTION_TIME_CHANGED);
    context.registerReceiver(dateTimeReceiver, filter);

    SecureApplication.getEventBus().register(eventSubscriber);

    started = true;

    // The first request runs 3000 ms later, and it still needs the lock page to have been shown.
    SecureApplication.postDelayed(new Runnable() {
      @Override
      public void run() {
        requestAd();
      }
    }, 3000);
  }

  private boolean isAdExpired() {
    // Example: an ad taken three times, or one never taken but now 25 hours old, counts as
    // expired. Before any load lastAdTime is 0, so the age test is true.
    return showCount >= 3 || System.currentTimeMillis() - lastAdTime > 24 * 3600 * 1000;
  }

  private void loadAd() {
    Logger.d(TAG, "loadAd");
    // The first argument is the same id the AdLoadedEvent handler matches, which is how the loaded
    // result comes back to this class.
    AdManager.getInstance().load(16, 1);
  }

  public void onLockPageShown() {
    // Sets the flag that requestAd needs. It is never cleared, so one shown lock page allows every
    // later load.
    requestAdByLockPage = true;
    requestAd();
  }

  /**
   * Hours 1 to 19 use the early branch; hour 0 and 20 to 23 use the late one. With no config or a
   * disabled config, the chance is 1 in 3 early and 1 in 2 late. With an enabled config the rate is a
   * percentage: rate 30 passes rand 0..29, so 30%. Rate 0 never shows and 100 or more always
   * shows.
   */
  private boolean shouldShowAd() {
    // Despite its name, enabled stays true when the built-in odds apply. It turns false only for a
    // non-null enabled config, which is why the else branches can read the config.
    boolean enabled = true;
    RemoteControlConfig remoteControlConfig =
        RemoteControlConfig.get(context, "key_remote_control_applock_ad_position");
    if (remoteControlConfig != null && remoteControlConfig.isEnabled()) {
      enabled = false;
    }

    calendar.setTimeInMillis(System.currentTimeMillis());
    int hours = calendar.get(Calendar.HOUR_OF_DAY);
    if (hours > 0 && hours < 20) {
      if (enabled) {
        return random.nextInt(3) == 1;
      } else {
        int rate = remoteControlConfig.getEarlyRate();
        int rand = random.nextInt(100);
        return rand >= 0 && rand < rate;
      }
    } else {
      if (enabled) {
        return random.nextInt(2) == 1;
      } else {
        int rate = remoteControlConfig.getLateRate();
        int rand = random.nextInt(100);
        return rand >= 0 && rand < rate;
      }
    }
  }

  private void requestAd() {
    if (!started) {
      return;
    }
    if (!requestAdByLockPage) {
      Logger.d(TAG, "!mRequestAdByLockPage");
      return;
    }
    // Expiring first lets a used-up or stale ad be replaced instead of blocking the load.
    expireAdIfNeeded();
    if (ad != null) {
      return;
    }
    if (!PrivacyHelper.isAgreePrivacy()) {
      Logger.d(TAG, "!PrivacyHelper.isAgreePrivacy");
      return;
    }
    if (!NetworkUtil.isNetworkOk(context)) {
      Logger.d(TAG, "!NetworkUtil.isNetworkOK");
      return;
    }
    loadAd();
  }

  private void handleAdLoaded(AdData ad) {
    Logger.d(TAG, "onLoadAdFinish: " + ad);
    // Stamps the load time and zeroes the take count, restarting both expiry limits.
    lastAdTime = System.currentTimeMillis();
    showCount = 0;
    this.ad = ad;
  }

  private void expireAdIfNeeded() {
    if (isAdExpired()) {
      Logger.d(TAG, "ad is expired");
      ad = null;
    }
  }

  /**
   * Date or clock changes retry the request, giving an expired ad a chance to be reloaded.
   */
  private final BroadcastReceiver dateTimeReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }
      String action = intent.getAction();
      if (Intent.ACTION_DATE_CHANGED.equals(action)) {

        Logger.d(TAG, "ACTION_DATE_CHANGED");
        requestAd();
      } else if (Intent.ACTION_TIME_CHANGED.equals(action)) {

        Logger.d(TAG, "ACTION_TIME_CHANGED");
        requestAd();
      }
    }
  };

  private final Object eventSubscriber = new Object() {
    public void onEventMainThread(LockStateEvent event) {
      // Only a lock event retries; an unlock event is ignored.
      if (event.isLocked()) {
        requestAd();
      }
    }

    public void onEventMainThread(PrivacyChangeEvent event) {
      requestAd();
    }

    public void onEventMainThread(ConfigChangeEvent event) {
      requestAd();
    }

    public void onEventMainThread(AdLoadedEvent event) {
      if (event.matches(16)) {
        AdModuleInfoBean info = event.getModuleInfo();
        // Only the first loaded source is used
        for (AdSource source : event.getSources()) {
          // With no sources the loop body never runs, and the cached ad stays as it was.
          AdData ad = AdFactory.create(source, info);
          handleAdLoaded(ad);
          break;
        }
      }
    }
  };
}
