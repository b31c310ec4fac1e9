/*
 * Sends the mall statistics upload when either a scheduled alarm fires or a purchase-SDK event
 * arrives on the main thread. Both paths go through reportStatistic, which logs the trigger reason
 * and passes AppConfig's statistic info to Statistic103. The alarm path then also stores a trigger
 * time of 0 for the "MallAlarm" alarm in the statistics preferences, and after that calls
 * StatisticUploader.upload.
 */
package com.garvira.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.util.log.DebugLog;
import com.cs.bd.commerce.util.AppUtils;
import com.cs.bd.commerce.util.CustomAlarm;
import com.cs.bd.commerce.util.CustomAlarmManager;
import com.garvira.mall.sdk.BuySdkEvent;
import com.garvira.mall.sdk.StatisticUploader;
import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;
import com.garvira.data.prefs.StatisticPrefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

/**
 * <br>Description:商城信息统计类
 */
public final class Statistic19 implements IOnEventMainThreadSubscriber<BuySdkEvent>, CustomAlarm.OnAlarmListener {

    /**
     * Labels for why an upload ran. They are source-retention only, so they exist just as string
     * constants, and reportStatistic writes them into its debug log line.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Reason {
        String UPGRADE = "onUpgrade";
        String PROCESS_LAUNCH = "onProcessLaunch";
        String BUY_SDK = "onBuySdkInform";
        String SCHEDULE = "onSchedule";
    }

    /**
     * The order here is report, then write the stored trigger time, then call StatisticUploader.
     */
    @Override
    public void onAlarm(int id) {
        reportStatistic(Reason.SCHEDULE);
        // 重置闹钟触发时间
        CustomAlarm alarm = CustomAlarmManager.getInstance(SecureApplication.getAppContext()).getAlarm("MallAlarm");
        // The value 0 is written through the statistics preferences returned by getPrefs, so the
        // alarm and the statistics share one preference store.
        alarm.saveTriggerTime(getPrefs(), 0);
        StatisticUploader.upload();
    }

    @Override
    public void onEventMainThread(BuySdkEvent event) {
        reportStatistic(Reason.BUY_SDK);
    }

    private SharedPreferences getPrefs() {
        return StatisticPrefs.getSharedPreferences();
    }

    /**
     * Each call writes one log entry naming the reason. The upload argument is the string form of
     * getStatisticInfo(), and because of the "" + concatenation a null value becomes "null"
     * instead of throwing.
     */
    private void reportStatistic(String reason) {
        DebugLog.log("NewSecurityStatistic", String.format("upload Statistic19 reason-%s", reason));
        Context context = SecureApplication.getAppContext();
        AppConfig instance = AppConfig.getInstance();
        // 渠道号
        String channel = instance.getChannel();
        // product_id
        String productId = String.valueOf(533);
        instance.getLogUserState();
        instance.getLogPayState();
        // The three parts are joined with "||". An empty launcher from getDefaultLauncher gives a
        // string that ends in "||".
        String extData = channel + "||" + getLanguageTag() + "||" + getDefaultLauncher(context);
        Statistic103.upload("" + AppConfig.getInstance().getStatisticInfo());
    }

    /**
     * If the launcher lookup throws anything, the result is an empty string, so building the
     * report keeps going.
     */
    private String getDefaultLauncher(Context context) {
        try {
            return AppUtils.getDefaultLauncher(context);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * A country is added only for Chinese. For example, zh with CN gives "zh_CN", while en with US
     * gives just "en".
     */
    static String getLanguageTag() {
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            language += '_' + Locale.getDefault().getCountry();
        }
        return language;
    }
}
