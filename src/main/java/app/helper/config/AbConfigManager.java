/*
 * Keeps the AB experiment settings: it fetches them through AbHelper, holds the parsed result in
 * memory and in the prefs store, and serves it to readers. attach must run first so context and
 * store are set; it then registers a network receiver that retries on reconnect, fetches once, and
 * schedules an alarm that repeats every eight hours. Unless forced, fetchAb waits eight hours
 * after the last saved result and one minute after the last attempt, and it allows one request at
 * a time. A good response replaces the in-memory properties and the saved JSON and timestamp;
 * success and failure both report spin limits.
 */
package app.helper.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.CustomAlarm;
import com.cs.bd.commerce.util.NetUtil;

import dalnetro.sdk.DalneTroCore;
import app.helper.AlarmHelper;
import app.tracking.ad.AdEventReporter;
import app.util.Logger;

import kit.common.util.JsonUtils;
import app.util.PrefsStore;

import flow.frame.lib.AbHelper;
import flow.frame.lib.IAbHelper;
import flow.frame.receiver.NetworkReceiver;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 仅管理与 AB 实验有关的设置
 */
public class AbConfigManager extends ConfigBase {
    /**
     * 两次拉取最小间隔，小于此时直接拒绝
     */
    public static final long eightHoursMillis = TimeUnit.HOURS.toMillis(8);
    /**
     * Minimum gap between two request attempts, measured from lastRequestTime.
     */
    public static final long oneMinuteMillis = TimeUnit.MINUTES.toMillis(1);
    /**
     * 获取ab配置信息或广告配置信息
     */
    public volatile AbProperties abProperties;
    public volatile IAbHelper.IAbHandler abHandler;
    /**
     * Time the last request was started, whether or not it succeeded.
     */
    public long lastRequestTime;
    /**
     * Makes a later call of initAbConfigAlarm skip registering alarm 17 again.
     */
    public boolean alarmInitialized;

    public AbConfigManager() {
        super("ab");
    }

    /**
     * 从 AD SDK 获取当前用户 AB 实验数据
     */
    @Override
    public void attach(Context context, ConfigManager manager, PrefsStore store) {
        super.attach(context, manager, store);
        // Needs the attached context and store, so it must run after super.attach.
        initAbConfigAlarm();
    }

    public final void initAbConfigAlarm() {
        Logger.debug("AbConfig", "initAbConfigAlarm: ");
        // 网络恢复时尝试拉取 ab 配置
        new NetworkReceiver() {

            @Override
            public void onNetworkChanged(Context context, boolean isConnected) {
                super.onNetworkChanged(context, isConnected);
                if (isConnected) {
                    ConfigManager.getInstance(AbConfigManager.this.context).getAbConfig().fetchAb(false);
                }
            }
        }.register(context);
        // With nothing saved the default -1 makes the elapsed time huge and the first branch runs;
        // e.g. data saved 2 hours ago gives a first alarm after 6 hours, then one every 8 hours.
        long saved_timestamp = getSavedTimestamp();
        long currentTimeMillis = System.currentTimeMillis();
        long dataFlashPassed = currentTimeMillis - saved_timestamp;
        long interval;
        long delay;
        if (dataFlashPassed > eightHoursMillis) {
            fetchAb(false);
            delay = eightHoursMillis;
            interval = eightHoursMillis;
        } else {
            fetchAb(false);
            delay = eightHoursMillis - dataFlashPassed;
            interval = eightHoursMillis;
        }
        Logger.info("AbConfig", "请求时机：上次：" + saved_timestamp + ",当前：" + currentTimeMillis + "，间隔：" + dataFlashPassed);

        if (!alarmInitialized) {
            Logger.info("AbConfig", "闹钟初始化操作");
            // ab 配置请求闹钟，每八个小时触发一次
            AlarmHelper.getAlarm(context)
                    .alarmRepeat(17, delay, interval, true, new CustomAlarm.OnAlarmListener() {
                        @Override
                        public void onAlarm(int id) {
                            // Only id 17, the id registered here, triggers a fetch.
                            if (id == 17) {
                                fetchAb(false);
                            }
                        }
                    });
            alarmInitialized = true;
        }

    }

    public final long getSavedTimestamp() {
        // -1 when nothing has been saved, which makes the eight-hour checks treat the data as
        // stale.
        return store.getLong("saved_timestamp", -1L);
    }

    /**
     * Reports four spin limits from the first interface ad control entry; missing counts fall back
     * to Long.MAX_VALUE for the first pair and to 10 and 3 for the idiom pair, and the style
     * argument is 1 or 0 from style priority for the first pair and a fixed 2 for the second.
     */
    public final void updateAlarmStats() {
        CountSummary interfaceAdControl = getProperties().getInterfaceAdControl();
        AdEventReporter.reportSpinGet(context, getProperties().isStylePriorityTwo() ? 1 : 0, 0, interfaceAdControl != null && interfaceAdControl.getDriveVideoCount() != null ? interfaceAdControl.getDriveVideoCount() : Long.MAX_VALUE);
        AdEventReporter.reportSpinGet(context, getProperties().isStylePriorityTwo() ? 1 : 0, 1, interfaceAdControl != null && interfaceAdControl.getGiftCount() != null ? interfaceAdControl.getGiftCount() : Long.MAX_VALUE);

        AdEventReporter.reportSpinGet(context, 2, 0, interfaceAdControl != null && interfaceAdControl.getIdiomVideoCount() != null ? interfaceAdControl.getIdiomVideoCount() : 10L);
        AdEventReporter.reportSpinGet(context, 2, 1, interfaceAdControl != null && interfaceAdControl.getIdiomGiftCount() != null ? interfaceAdControl.getIdiomGiftCount() : 3L);
    }

    public void fetchAb(boolean force) {
        // 判断无网络状态
        if (!NetUtil.isNetWorkAvailable(context)) {
            Logger.debug("AbConfig", "prepare: 当前网络状态不良，不发起ab请求");
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();
        long savedTimestamp = getSavedTimestamp();
        // force skips both time checks but not the network check or the in-flight check.
        if (!force) {
            // This gate uses the last saved result, so after failures only the one-minute check
            // below limits retries.
            if (currentTimeMillis - savedTimestamp < eightHoursMillis) {
                Logger.debug("AbConfig", "prepare: 距离上次成功请求未超过8个小时，屏蔽请求");
                return;
            } else if (currentTimeMillis - lastRequestTime < oneMinuteMillis) {
                Logger.debug("AbConfig", "prepare: 距离上次请求未超过1分钟，屏蔽频繁的请求");
                return;
            }
        }

        // A non-null abHandler means a request is in flight; both callbacks reset it.
        if (abHandler == null) {// 当前没有进行中的 ab 请求时
            Logger.debug("AbConfig", "prepare: 发起 Ab 请求");
            // Recorded before the request starts, so the one-minute window counts from each
            // attempt.
            lastRequestTime = currentTimeMillis;
            abHandler = AbHelper.getInstance().newHandler(context, "743", DalneTroCore.getInstance().getParams(), new IAbHelper.IAbListener() {
                @Override
                public void onFinish(String bid, @Nullable String jsonStr) {
                    JSONObject jsonObj = JsonUtils.parseObject(jsonStr);
                    // Success needs a parsable object whose status is 200; a null or unparsable
                    // string goes to onException.
                    if (jsonObj != null && jsonObj.optInt("status", -1) == 200) {
                        Logger.debug("AbConfig", "onFinish: 成功获取 ab：", bid, " jsonStr=", jsonStr);
                        AbProperties properties = parseAbProperties(jsonObj);
                        // A 200 response without datas.infos.cfgs[0] keeps the old properties and
                        // timestamp, so the eight-hour gate stays open.
                        if (properties != null) {
                            saveProperties(properties);
                        }
                        updateAlarmStats();
                        abHandler = null;
                    } else {
                        Logger.debug("AbConfig", "onFinish: 下发的 jsonStr 为空或者 null，或者其返回码不为 200，判定成失败，原始数据：", jsonStr);
                        // Sends the failure down the same path, which clears abHandler so the next
                        // fetch can start.
                        onException("743", 0);
                    }
                }

                @Override
                public void onException(String adId, int reason) {
                    Logger.debug("AbConfig", "onException: 请求ab发生异常:bid = " + adId + ", reason=" + reason);
                    updateAlarmStats();
                    abHandler = null;
                }
            });
            abHandler.start();
        } else {
            Logger.debug("AbConfig", "prepare: 当前正在请求ab，忽略此次操作");
        }
    }

    /**
     * @return 服务器下发的结构体或默认空结构
     */
    @NonNull
    public AbProperties getProperties() {
        // Loads from the stored cfg_json on first use; the second check under the monitor keeps
        // concurrent readers from parsing twice.
        if (abProperties == null) {
            synchronized (this) {
                if (abProperties == null) {
                    String json = store.getString("cfg_json", (String) null);
                    Logger.debug("AbConfig", "getProperties: 读取的 Ab json Str = ", json);
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            abProperties = AbProperties.fromString(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("AbConfig", "getProperties: ", e);
                        }
                    }
                    Logger.debug("AbConfig", "getProperties: 执行反序列化成功,abP = ", abProperties);
                    // A missing or unparsable stored string falls back to the shared empty
                    // instance, so the return is non-null.
                    if (abProperties == null) {
                        abProperties = AbProperties.emptyProperties;
                    }
                }
            }
        }
        return abProperties;
    }

    public final void saveProperties(@NonNull AbProperties properties) {
        // Uses the monitor getProperties loads under, so a concurrent lazy load cannot overwrite
        // this newer value.
        synchronized (this) {
            Logger.debug("AbConfig", "saveProperties: 服务器更新了 Ab");
            abProperties = properties;// 赋值
        }
        // The raw JSON lets getProperties rebuild the object when the in-memory field is empty;
        // the timestamp drives the eight-hour gate.
        store.putString("cfg_json", properties.getRawJson().toString());
        store.putLong("saved_timestamp", System.currentTimeMillis());
    }

    @Nullable
    public final AbProperties parseAbProperties(JSONObject json) {
        // 取 datas.infos.cfgs 中的第一项解析为 AbProperties
        AbProperties properties = null;
        if (json != null) {
            try {
                Logger.debug("AbConfig", "json = " + json.toString());
                JSONObject datas = json.optJSONObject("datas");
                JSONObject infos = datas == null ? null : datas.optJSONObject("infos");
                JSONArray cfgs = infos == null ? null : infos.optJSONArray("cfgs");
                // Only the first cfgs entry is used; any missing level, or an exception while
                // mapping, yields null.
                JSONObject cfgJson = cfgs == null ? null : cfgs.optJSONObject(0);
                properties = cfgJson == null ? null : AbProperties.fromJson(cfgJson);
            } catch (Throwable e) {
                Logger.debug("AbConfig", "parseAB: 解析参数时抛出异常：" + e);
            }
        }
        return properties;
    }
}
