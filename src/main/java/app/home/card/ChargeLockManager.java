/*
 * Decides whether the charge lock card should appear and which battery level it describes, using
 * battery state and stored preferences. shouldShow combines feature, user, lock, count and time
 * checks. recordShownTime and increaseShownCount store the values that isLockShownExpired and
 * getShownCount read back, so callers must record each show for the limits to work. One shared
 * instance is created on first use.
 */
package app.home.card;

import android.content.Context;
import android.text.format.DateUtils;

import app.util.Logger;
import d.g.h.UserManager;
import d.g.p.SettingsManager;
import d.g.q.h.BatteryMonitor;
import d.g.t.DeviceState;
import d.g.t.Preferences;

/**
 * 充电锁管理类
 */
public class ChargeLockManager {


    public static ChargeLockManager instance;

    public Preferences settings;
    public BatteryMonitor batteryMonitor;
    public DeviceState deviceState;

    public ChargeLockManager(Context context) {
        context = context.getApplicationContext();
        settings = SettingsManager.getInstance().getPreferences();
        batteryMonitor = BatteryMonitor.getInstance();
        deviceState = SettingsManager.getInstance().getDeviceState();
    }

    public static ChargeLockManager getInstance(Context context) {
        // The first call creates the instance; later calls return it and ignore their context
        // argument.
        if (instance == null) {
            instance = new ChargeLockManager(context);
        }
        return instance;
    }

    public int getCardLevel() {
        // Examples: charging at 95% gives 4, charging at 50% gives 3, not charging at 40% gives 1,
        // not charging at 39% gives 2.
        int level;
        if (batteryMonitor.isCharging()) {
            if (batteryMonitor.getLevel() >= 90) {
                level = 4;
            } else {
                level = 3;
            }
        } else {
            if (batteryMonitor.getLevel() >= 40) {
                level = 1;
            } else {
                level = 2;
            }
        }
        return level;
    }

    /**
     * 两小时显示一次
     */
    public final boolean isLockShownExpired() {
        // With no stored time the default 0 makes the elapsed period huge, so a card never shown
        // counts as expired; exactly two hours is not enough because the comparison is strict.
        long lastShownMillis = settings.getLong("key_charge_lock_shown_millis", 0L);
        long period = System.currentTimeMillis() - lastShownMillis;
        return period > 2 * DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * 充电锁是否生效
     */
    public final boolean isFunctionEnabled() {
        // 默认为开
        return settings.getBoolean("key_power_charge_function_enable", true);
    }

    public boolean shouldShow() {
        boolean buyUser = UserManager.getInstance().isBuyUser();
        boolean hasChangedChargeSwitch = settings.getBoolean(
                "setting_charge_has_operate", false);
        boolean lockOn = deviceState.isLocked();
        int shownCount = getShownCount();
        // Counts 0 through 5 pass, so a show is still allowed after five have been recorded.
        boolean isShownCountEnough = shownCount <= 5;
        boolean isLockShownExpired = isLockShownExpired();
        // 已经显示过一次了
        boolean isLockShown = shownCount > 0;

        int currentpower = batteryMonitor.getLevel();
        boolean isCharging = batteryMonitor.isCharging();

        Logger.info("ChargeLockCardAdapter",
                String.format("buyUser=%s, hasChangedChargeSwitch=%s, shownCount=%s, "
                        + "hasPast2H=%s, currentPower=%s, isCharging=%s",
                        buyUser, hasChangedChargeSwitch, shownCount,
                        isLockShownExpired, currentpower, isCharging));

        // A disabled feature returns false before the other conditions are checked; the values
        // above are still read and logged.
        if (!isFunctionEnabled()) {
            // 关闭了显示
            return false;
        }
        // After the first show, another one needs a battery at 40% or less or a charging battery;
        // for example, shown once at 60% and not charging gives false.
        return !lockOn
                && buyUser
                && !hasChangedChargeSwitch
                && isShownCountEnough
                && isLockShownExpired
                && (!isLockShown || currentpower <= 40 || isCharging);
    }

    public void recordShownTime() {
        settings.putLong("key_charge_lock_shown_millis", System.currentTimeMillis());
    }

    public void increaseShownCount() {
        int shownCount = getShownCount();
        settings.putInt("key_charge_lock_shown_count", shownCount + 1);
    }

    public final int getShownCount() {
        int shownCount = settings.getInt("key_charge_lock_shown_count", 0);
        Logger.info("ChargeLockCardAdapter", "card shown count: " + shownCount);
        return shownCount;
    }

}
