/*
 * Keeps SDK control state under the "ctrl" child store: the installation UUID, saved init
 * parameters, a server device id, the first-setup version, one-shot flags and several counters.
 * Getters supply defaults when a key is absent. Some of them create and persist a value on first
 * read, so later reads return that same value. Most values pass through the store wrapper; only
 * the once-synced flag goes to the underlying preferences.
 */
package app.helper.config;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.AppUtils;

import app.crypto.KeyGenerator;
import app.core.util.ByteCodec;

import flow.frame.lib.StatisticHelper;

import dalnetro.sdk.SdkParams;
import app.util.Logger;

public class CtrlConfig extends ConfigBase {

  static final String KEY_INSTALLATION_UUID = "installation_uuid";

  static final String KEY_INIT_PARAMS = "init_params";
  // 初始化参数最近一次保存的时间戳
  static final String KEY_INIT_PARAMS_SAVED_TIME = "init_params_saved_time";
  // 客户端计数
  static final String KEY_GIFT_ANSWER_TIMES = "key_gift_answer_times";

  // 首次配置时的客户端版本，-1 表示尚未记录，此时取当前应用版本号
  static final String KEY_FIRST_SETUP_CLIENT_VERSION = "first_setup_client_version";

  static final String KEY_RECEIVED_NEWCOMER_EXCLUSIVE = "key_received_newcomer_exclusive_22";

  static final String KEY_ONCE_AUTO_OPEN_LOTTERY = "once_auto_open_lottery";
  static final String KEY_ONCE_SCRATCH_GUIDE = "once_show_scratch_guide";

  private static final String KEY_SLOT_ALL_COUNT_SERVER = "slot_all_count";
  private static final String KEY_AD_COUNT = "detail_ad_count";
  private static final String KEY_PLAY_COUNT = "scratch_play_count";

  // 服务器货币符号
  private static final String KEY_SERVER_CURRENCY_SYMBOL =
      "server_currency_symbol";

  // 是否已同步完成一次服务端数据
  private static final String KEY_IS_ONCE_SYNCED = "is_once_synced";

  private static final String KEY_LUCKY_WHEEL_AUTO_ROTATION =
      "lucky_wheel_auto_rotation";
  private static final String KEY_SERVER_DID =
      "server_did";

  public CtrlConfig() {
    super("ctrl");
  }

  /**
   * Saves the params' string form together with the save time in milliseconds; getInitParams reads
   * that string back through SdkParams.fromJson.
   */
  public void saveInitParams(SdkParams params) {
    String paramsJson = params.toString();

    store.putString(KEY_INIT_PARAMS, paramsJson);

    long now = System.currentTimeMillis();
    store.putLong(KEY_INIT_PARAMS_SAVED_TIME, now);
  }

  /** Run at each setup: records the client version of the first setup once. */
  public void refresh() {
    getFirstSetupClientVersion();
  }

  /**
   * Null until setServerCurrencySymbol stores a value.
   */
  @Nullable
  public String getServerCurrencySymbol() {
    return store.getString(KEY_SERVER_CURRENCY_SYMBOL, null);
  }

  /**
   * The -1 default marks the first call, which stores the current version code. Later calls keep
   * returning it, so a device set up at version 12 and updated to 15 still reports 12.
   */
  public int getFirstSetupClientVersion() {
    int version = store.getInt(KEY_FIRST_SETUP_CLIENT_VERSION, -1);
    if (version == -1) {
      version = AppUtils.getAppVersionCode(context);
      store.putInt(KEY_FIRST_SETUP_CLIENT_VERSION, version);
    }
    return version;
  }

  /**
   * Client-side count of gift answers, 0 before the first increment.
   */
  public int getGiftAnswerTimes() {
    return store.getInt(KEY_GIFT_ANSWER_TIMES, 0);
  }

  /**
   * Once stored, the same bytes come back on later calls. The first call creates them with
   * KeyGenerator and saves their ByteCodec string; later calls decode that string. ConfigManager
   * uses the result as its key salt.
   */
  public byte[] getInstallationUuid() {
    byte[] uuid;

    String content = store.getString(KEY_INSTALLATION_UUID, null);
    if (!TextUtils.isEmpty(content)) {
      uuid = ByteCodec.decode(content);
    } else {
      uuid = KeyGenerator.generate(128);
      content = ByteCodec.encode(uuid);

      store.putString(KEY_INSTALLATION_UUID, content);
    }

    return uuid;
  }

  @Nullable
  public SdkParams getInitParams() {
    String paramsJson = store.getString(KEY_INIT_PARAMS, null);
    return SdkParams.fromJson(paramsJson);
  }

  /**
   * The statistics product id the SDK was set up with; 0 before setup.
   */
  public int getStatisticsId() {
    SdkParams params = getInitParams();
    return params != null ? params.get105StatisticsProductId() : 0;
  }

  /**
   * Checks, then checks again under this object's lock, so concurrent first callers on one
   * instance end up with one id. The id is the statistics UDID, an underscore and the current
   * millis; it is saved and reused afterwards.
   */
  public String getServerDid() {
    String did = store.getString(KEY_SERVER_DID, null);
    if (TextUtils.isEmpty(did)) {
      synchronized (this) {
        did = store.getString(KEY_SERVER_DID, null);
        if (TextUtils.isEmpty(did)) {
          final String localDid = StatisticHelper.getInstance(context).getUDID() + "_" + System.currentTimeMillis();
          did = localDid;
          store.putString(KEY_SERVER_DID, did);
        }
      }
    }
    Logger.debug("CtrlConfig", "getServerDid: 当前使用服务器 did = ", did);
    return did;
  }

  public int getSlotAllCount() {
    return store.getInt(KEY_SLOT_ALL_COUNT_SERVER, 0);
  }

  /**
   * If the count has wrapped past Integer.MAX_VALUE to a negative value, 0 is stored instead.
   */
  public void incrementGiftAnswerTimes() {
    int now = getGiftAnswerTimes() + 1;
    if (now < 0) {
      now = 0;
    }
    store.putInt(KEY_GIFT_ANSWER_TIMES, now);
  }

  /**
   * Defaults to true until setLuckyWheelAutoRotation stores a value.
   */
  public boolean isLuckyWheelAutoRotation() {
    return store.getBoolean(KEY_LUCKY_WHEEL_AUTO_ROTATION, true);
  }

  /**
   * One-shot flag: false until the matching mark method stores true, and no method here clears it.
   */
  public boolean isOnceAutoOpenLottery() {
    return store.getBoolean(KEY_ONCE_AUTO_OPEN_LOTTERY, false);
  }

  public boolean isOnceShowScratchGuide() {
    return store.getBoolean(KEY_ONCE_SCRATCH_GUIDE, false);
  }

  /**
   * Reads the raw preferences (store.getStore()) rather than store; markOnceSynced writes the
   * same way, and both must stay paired.
   */
  public boolean isOnceSynced() {
    return store.getStore().getBoolean(KEY_IS_ONCE_SYNCED, false);
  }

  public boolean hasReceivedNewcomerExclusive() {
    return store.getBoolean(KEY_RECEIVED_NEWCOMER_EXCLUSIVE, false);
  }

  public void markOnceAutoOpenLottery() {
    store.putBoolean(KEY_ONCE_AUTO_OPEN_LOTTERY, true);
  }

  public void markOnceScratchGuideShown() {
    store.putBoolean(KEY_ONCE_SCRATCH_GUIDE, true);
  }

  public void markOnceSynced() {
    store.getStore().putBoolean(KEY_IS_ONCE_SYNCED, true);
  }

  public void markNewcomerExclusiveReceived() {
    store.putBoolean(KEY_RECEIVED_NEWCOMER_EXCLUSIVE, true);
  }

  public void incrementSlotAllCount() {
    int count = getSlotAllCount();
    store.putInt(KEY_SLOT_ALL_COUNT_SERVER, count + 1);
  }

  /** Rewarded ads shown on the scratch-card list since the last slot win was claimed. */
  public int getAdCount() {
    return store.getInt(KEY_AD_COUNT, 0);
  }

  public void incrementAdCount() {
    store.putInt(KEY_AD_COUNT, getAdCount() + 1);
  }

  public void resetAdCount() {
    store.putInt(KEY_AD_COUNT, 0);
  }

  /** Scratch cards played to the end. */
  public int getPlayCount() {
    return store.getInt(KEY_PLAY_COUNT, 0);
  }

  public void incrementPlayCount() {
    store.putInt(KEY_PLAY_COUNT, getPlayCount() + 1);
  }

  public void setServerCurrencySymbol(String symbol) {
    store.putString(KEY_SERVER_CURRENCY_SYMBOL, symbol);
  }

  /**
   * Uses one key per lottery id; for example, id 3 uses "lottery_last_time_id_3".
   * getLotteryLastTime returns -1 for an id that was never saved.
   */
  public void saveLotteryLastTime(int lotteryId, long timeSpread) {
    String key = "lottery_last_time_id_" + lotteryId;
    store.putLong(key, timeSpread);
  }

  public long getLotteryLastTime(int lotteryId) {
    String key = "lottery_last_time_id_" + lotteryId;
    return store.getLong(key, -1L);
  }

  public void setLuckyWheelAutoRotation(boolean state) {
    store.putBoolean(KEY_LUCKY_WHEEL_AUTO_ROTATION, state);
  }


}
