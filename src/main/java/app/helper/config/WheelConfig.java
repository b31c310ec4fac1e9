/*
 * Persists lucky-wheel state under the "wheel" child store: a use count with its reset time, a
 * daily coin total with its last gain time, a played-once flag and per-stage received flags. Times
 * default to -1 and counts to 0 until written. Callers set the reset times themselves, because no
 * method here compares dates.
 */
package app.helper.config;

public class WheelConfig extends ConfigBase {

  public WheelConfig() {
    super("wheel");
  }

  public int getWheelUseCount() {
    return store.getInt("wheel_use_count", 0);
  }

  public boolean hasPlayedWheelOnce() {
    return store.getBoolean("once_played_wheel", false);
  }

  public void resetDailyTodayGainCoin() {
    store.putInt("daily_today_gain_coin", 0);
  }

  public void resetWheelUseCount() {
    store.putInt("wheel_use_count", 0);
  }

  /**
   * Each stage number has its own key; for example, stage 2 uses "is_wheel_stage_received_no_2",
   * which the mark and unmark methods set.
   */
  public boolean isWheelStageReceived(int no) {
    String key = "is_wheel_stage_received_no_" + no;
    return store.getBoolean(key, false);
  }

  public void incrementWheelUseCount() {
    int count = getWheelUseCount();
    store.putInt("wheel_use_count", count + 1);
  }

  public void markOncePlayedWheel() {
    store.putBoolean("once_played_wheel", true);
  }

  public void setWheelUseCountResetTime(long timeSpread) {
    store.putLong("wheel_use_count_reset_time", timeSpread);
  }

  public void unmarkWheelStageReceived(int no) {
    String key = "is_wheel_stage_received_no_" + no;
    store.putBoolean(key, false);
  }

  public void markWheelStageReceived(int no) {
    String key = "is_wheel_stage_received_no_" + no;
    store.putBoolean(key, true);
  }

  public long getWheelUseCountResetTime() {
    return store.getLong("wheel_use_count_reset_time", -1L);
  }

  /**
   * Adds amount to the stored total without any day check; resetDailyTodayGainCoin sets it back to
   * zero.
   */
  public void addDailyTodayGainCoin(int amount) {
    int count = getDailyTodayGainCoin();
    store.putInt("daily_today_gain_coin", count + amount);
  }

  public void setLastReceivedStageTime(long timeSpread) {
    store.putLong("last_received_stage_time", timeSpread);
  }

  public long getLastReceivedStageTime() {
    return store.getLong("last_received_stage_time", -1L);
  }

  public int getDailyTodayGainCoin() {
    return store.getInt("daily_today_gain_coin", 0);
  }

  public long getDailyLastGainCoinTime() {
    return store.getLong("daily_last_gain_coin_time", -1L);
  }

  public void setDailyLastGainCoinTime(long timeSpread) {
    store.putLong("daily_last_gain_coin_time", timeSpread);
  }
}
