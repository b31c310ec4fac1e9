/*
 * Tracks daily earning counters in the "earn" child store: per-lottery refresh counts,
 * per-event-type counts, an idiom event count and a list of local settlement timestamps. Each
 * daily counter is saved with a time value and dropped when a later read finds that time out of
 * date, so counts restart each day without a reset call. Refresh counts go through the store
 * wrapper as a string set; the other records are strings written to the underlying preferences.
 */
package app.helper.config;

import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.db.earn.Lottery;

import common.util.CollectionUtils;
import app.util.DateUtils;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.util.Logger;

public class EarnConfig extends ConfigBase {

  static final String KEY_LOTTERY_REFRESH_RECORDS =
      "lottery_refresh_records";
  static final String KEY_LOCAL_SETTLEMENT_RECORDS = "local_settlement_records";
  /** Day counter of the rewarded videos watched (recordEventCount), read by the video task. */
  public static final int EVENT_REWARD_VIDEO = 1;

  public EarnConfig() {
    super("earn");
  }

  /**
   * Writes one "timestamp:<value>" entry plus one "<key>:<count>" entry per record. For example,
   * timestamp 500 with {2:3} gives {"timestamp:500", "2:3"}. A HashSet keeps no order, so the
   * loader cannot rely on entry order.
   */
  public final void saveLotteryRefreshRecords(long timestamp, SparseIntArray refreshRecords) {
    Set<String> records = new HashSet<>();

    String timestampJson = "timestamp:" + timestamp;
    records.add(timestampJson);

    int size = refreshRecords.size();
    for (int i = 0; i < size; i++) {
      int key = refreshRecords.keyAt(i);
      int value = refreshRecords.valueAt(i);

      String json = key + ":" + value;
      records.add(json);
    }

    store.putStringSet(KEY_LOTTERY_REFRESH_RECORDS, records);
  }

  /**
   * SparseIntArray.get returns 0 for a lottery with no entry today.
   */
  public int getLotteryRefreshCount(long timeSpread, Lottery lottery) {
    SparseIntArray records = loadLotteryRefreshRecords(timeSpread);
    return records.get(lottery.ordinal());
  }


  private static final String KEY_IDIOM_EVENT_COUNT_RECORD = "idiom_event_count_record_11";

  /**
   * Stores the raw timeSpread with the new count; getIdiomEventCount returns 0 once that time is
   * outdated, so the next increment restarts at 1.
   */
  public void incrementIdiomEventCount(long timeSpread) {
    int now = getIdiomEventCount(timeSpread);
    String data = timeSpread + ":" + (now + 1);

    store.getStore().putString(KEY_IDIOM_EVENT_COUNT_RECORD, data);
  }

  @NonNull
  public final SparseIntArray loadLotteryRefreshRecords(long timeSpread) {
    Set<String> data = store.getStringSet(KEY_LOTTERY_REFRESH_RECORDS, null);

    long todaySpread = DateUtils.daySpread(timeSpread);
    SparseIntArray records =
        new SparseIntArray(CollectionUtils.size(data));

    Long lastUpdateTime = null;
    if (CollectionUtils.isEmpty(data)) {
      // 数据空的，可能首次的数据
    } else {
      for (String record : data) {
        String[] values = record.split(":");
        if (CollectionUtils.length(values) != 2) {
          continue;
        }

        String key = values[0];
        String value = values[1];

        if ("timestamp".equals(key)) {
          lastUpdateTime = CollectionUtils.toLong(value);

          // 与当天一致，继续读取
          long lastSpread = DateUtils.daySpread(lastUpdateTime);
          if (lastSpread == todaySpread) {
            continue;
          }

          Logger.debug("EarnConfig", "getLotteryRefreshRecords: " + "读取刮卡刷新记录时发现跨天，请空记录数据");
          lastUpdateTime = null;
          break;
        }

        int k = CollectionUtils.toInt(key);
        int v = CollectionUtils.toInt(value);
        if (k >= 0 && v > 0) {
          records.put(k, v);
        }
      }
    }

    if (lastUpdateTime == null) {
      // 没有可用数据或者时间对不上，置空所有记录，认为是新的一天
      records.clear();
    }

    return records;
  }

  /**
   * Loads, bumps and saves back with timeSpread as the new timestamp, so a count left over from an
   * earlier day restarts at 1.
   */
  public int incrementLotteryRefreshCount(long timeSpread, Lottery lottery) {
    SparseIntArray records = loadLotteryRefreshRecords(timeSpread);

    int now = records.get(lottery.ordinal());
    int result = now + 1;

    records.put(lottery.ordinal(), result);

    saveLotteryRefreshRecords(timeSpread, records);
    return result;
  }

  private static final String KEY_EVENT_COUNT_RECORD = "event_count_record_";

  @Nullable
  public Pair<Long/* timestamp */, Integer/* count */> getEventCountRecord(
      long nowTimestamp, int eventType) {
    String key = KEY_EVENT_COUNT_RECORD + eventType;
    String data = store.getStore().getString(key, null);
    if (TextUtils.isEmpty(data)) {
      return null;
    }

    String[] values = data.split(":");
    if (CollectionUtils.length(values) != 2) {
      return null;
    }

    long timestamp = CollectionUtils.parseLong(values[0], -1L);
    int count = CollectionUtils.parseInt(values[1], -1);
    if (timestamp <= 0 || count <= 0) {
      return null;
    }

    if (DateUtils.isOutdated(timestamp, nowTimestamp)) {
      return null;
    }

    return new Pair<>(timestamp, count);
  }

  /**
   * The stored time is the day spread of nowTimestamp, not the raw time. A current count of 2
   * becomes 3; otherwise the count restarts at 1.
   */
  public void recordEventCount(long nowTimestamp, int eventType) {
    String key = KEY_EVENT_COUNT_RECORD + eventType;
    Pair<Long, Integer> record = getEventCountRecord(nowTimestamp, eventType);
    int newCount;
    if (record != null) {
      newCount = record.second;
      newCount++;
    } else {
      newCount = 1;
    }

    long todaySpread = DateUtils.daySpread(nowTimestamp);
    String data = todaySpread + ":" + newCount;

    store.getStore().putString(key, data);
  }

  /**
   * Any parse failure or an outdated time gives 0.
   */
  public int getIdiomEventCount(long nowTimestamp) {
    String data = store.getStore().getString(KEY_IDIOM_EVENT_COUNT_RECORD, null);
    if (TextUtils.isEmpty(data)) {
      return 0;
    }

    String[] values = data.split(":");
    if (CollectionUtils.length(values) != 2) {
      return 0;
    }
    try {
      int count = Integer.valueOf(values[1]);
      long timestamp = Long.parseLong(values[0]);
      return DateUtils.isOutdated(timestamp, nowTimestamp) ?  0 : count;
    } catch (Exception e) {
      return 0;
    }
  }

  @Nullable
  public synchronized List<Long> getLocalSettlementRecords() {
    List<Long> result = null;
    String data = store.getStore().getString(KEY_LOCAL_SETTLEMENT_RECORDS, null);
    if (!TextUtils.isEmpty(data)) {
      String[] values = data.split(";");
      result = new LinkedList<>();

      int size = CollectionUtils.length(values);
      for (int i = 0; i < size; i++) {
        long timestamp = CollectionUtils.parseLong(values[i], -1L);
        if (timestamp >= 0) {
          result.add(timestamp);
        }
      }
    }
    return result;
  }

  /**
   * Adds count timestamps that start at now and step by 1 ms so each is distinct; for example, now
   * 1000 and count 3 add 1000, 1001 and 1002. A count of 0 or less adds none but still rewrites
   * the list. The settlement methods lock this object so their read-modify-write steps do not
   * interleave.
   */
  public synchronized void addSettlementRecords(int count) {
    // The time base is wall-clock time.
    long now = System.currentTimeMillis();

    List<Long> records = getLocalSettlementRecords();
    if (records == null) {
      records = new LinkedList<>();
    }
    for (int i = 0; i < count; i++) {
      long timestamp = now + i;
      records.add(timestamp);
    }

    saveLocalSettlementRecords(records);
  }

  /**
   * Each value is followed by ";", so an empty list is saved as an empty string, which reads back
   * as null.
   */
  public synchronized void saveLocalSettlementRecords(List<Long> records) {
    StringBuilder data = new StringBuilder();
    int size = CollectionUtils.size(records);
    for (int i = 0; i < size; i++) {
      Long timestamp = records.get(i);
      data.append(timestamp);
      data.append(";");
    }

    store.getStore().putString(KEY_LOCAL_SETTLEMENT_RECORDS, data.toString());
  }
}
