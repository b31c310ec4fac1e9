/*
 * Maps an A/B-test style number to a slot-machine flow variant and decides whether an ad is due
 * for the current spin or cash reward. The style number is the constant's ordinal, so
 * getSlotStrategy and getAbStyle invert each other. Each instance needShowAd passes its own
 * comparison mode to the static overloads. The cash overload first turns a timestamp into a count
 * of recorded events. The count overload then compares that count with a threshold taken from a
 * non-negative local value, or else from the remote A/B config.
 */
package com.cs.bd.dalnetro.core.activity.slot.strategy;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import app.helper.config.ConfigManager;
import app.reward.data.Timestamped;

import app.util.Logger;

import common.util.CollectionUtils;

/**
 * 老虎机 微策略
 * <p>
 */
public enum SlotViewStrategies {

  /**
   * 未参与 abtest
   */
  DISABLE,
  /**
   * 原始流程
   */
  DEFAULT,
  /**
   * 先出奖励流程
   */
  REWARD_FIRST,
  /**
   * 先抽第1次不展示激励视频流程
   */
  SPIN,
  /**
   * 先出广告流程
   */
  AD_FIRST,
  /**
   * 全部奖励发完流程
   */
  REWARD_ONCE,
  ;

  public static final String TAG = "SlotViewStrategies";

  /**
   * @return 根据 ab 测试唯一标识获取对应的老虎机微策略
   */
  @NonNull
  public static SlotViewStrategies getSlotStrategy(int abStyle) {
    // Any style whose lookup yields null, such as one past the last constant, falls back to
    // DISABLE, so callers never receive null.
    SlotViewStrategies pick = CollectionUtils.get(values(), abStyle);
    return pick == null ? DISABLE : pick;
  }

  /**
   * 当前 ab style
   */
  public int getAbStyle() {
    // Reordering or inserting constants changes which strategy each remote style number selects.
    return ordinal();
  }

  /**
   * 是否参与 abtest
   */
  public boolean isAvailable() {
    return this != DISABLE;
  }

  public boolean isRewardAfterAd() {
    // Only REWARD_ONCE gets the strict comparison in the count overload; every other value,
    // DISABLE included, uses >=.
    return this != REWARD_ONCE;
  }

  /**
   * 当前老虎机是否需要展示广告
   */
  public boolean needShowAd(Context context, int currentLeverSpinCount) {
    return needShowAd(context, currentLeverSpinCount, isRewardAfterAd());
  }

  /**
   * 当前现金奖励是否需要展示广告
   */
  public boolean needShowAd(Context context, Timestamped timestamped, int cashRemoteTimes) {
    return needShowAd(context, timestamped, cashRemoteTimes, isRewardAfterAd());
  }

  /**
   * 当前现金奖励是否需要展示广告
   */
  public static boolean needShowAd(Context context, Timestamped timestamped,
      int cashRemoteTimes, boolean defaultOpenAd) {
    //先获取现金 TimeSpan
    Pair timeSpanPair = ConfigManager.getInstance(context).getEarnConfig()
        .getEventCountRecord(timestamped.getCurrentTimestamp(), cashRemoteTimes);
    //获取不到时按 0 次处理
    return needShowAd(context, timeSpanPair != null ? (Integer) timeSpanPair.second : 0, defaultOpenAd);
  }

  /**
   * 当前实际领取的奖励问次数是否需要展示广告
   */
  public static boolean needShowAd(Context context, int currentShowTimes, boolean defaultOpenAd) {
    //判断是否开启了本地配置
    int debug = CollectionUtils.toInt("", -1);
    int adOpportunity;
    if(debug >= 0){
      //如果存在本地配置，则以本地配置为准
      adOpportunity = debug;
      Logger.debug(TAG, "needShowAd: 本地配置生效，强制设置 adOpportunity 为 ", adOpportunity);
    } else {
      //不存在本地配置，以远程配置为准
      adOpportunity = ConfigManager.getInstance(context).getAbConfig().getProperties().getAdOpportunity();
    }
    Logger.debug(TAG, "needShowAd: 当前老虎机转动次数="+currentShowTimes+"   ab配置次数：" + adOpportunity);
    // With a threshold of 2, this branch shows an ad from count 2 onward, while the branch below
    // waits until count 3.
    if (defaultOpenAd) {
      //先广告后领取
      return currentShowTimes >= adOpportunity;
    }
    //先奖励后广告
    return currentShowTimes > adOpportunity;
  }
}
