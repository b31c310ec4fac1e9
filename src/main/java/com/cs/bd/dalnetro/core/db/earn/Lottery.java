/*
 * Lists ten lottery prizes, each binding four drawables: banner cover, round icon, hit-state image
 * and grey image. Callers work by ordinal position throughout. pick takes a zero-based index,
 * getTabCategory gives a one-based label, and getDarkImgList returns the grey images in
 * declaration order. Changing the order of constants therefore shifts all three at once.
 */
package com.cs.bd.dalnetro.core.db.earn;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import common.util.CollectionUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 轮盘状态：要和奖励ID进行绑定
 */
public enum Lottery {

  DOLLAR_250(
      R.drawable.lottery_banner_caishenye,
      R.drawable.caishenye_color_color,
      R.drawable.caishenye_color,
      R.drawable.universe_gray
  ),

  TOKEN_15_000(
      R.drawable.lottery_banner_xiaobaobao,
      R.drawable.baby_color_small,
      R.drawable.baby_color,
      R.drawable.sport_gray
  ),

  TOKEN_5_000(
      R.drawable.lottery_banner_canzhuo,
      R.drawable.dining_table_color_small,
      R.drawable.dining_table_color,
      R.drawable.fruit_gray
  ),

  DOLLAR_100(
      R.drawable.lottery_banner_qinglv,
      R.drawable.couple_color_small,
      R.drawable.couple_color,
      R.drawable.animal_gray
  ),

  TOKEN_100_000(
      R.drawable.lottery_banner_yanhuo,
      R.drawable.firework_color_small,
      R.drawable.firework_color,
      R.drawable.universe_gray
  ),

  TOKEN_50_000(
      R.drawable.lottery_banner_wanmabengteng,
      R.drawable.horse_color_small,
      R.drawable.horse_color,
      R.drawable.sport_gray
  ),

  DOLLAR_50(
      R.drawable.lottery_banner_fuzi,
      R.drawable.fu_color_small,
      R.drawable.fu_color,
      R.drawable.fruit_gray
  ),

  TOKEN_180_000(
      R.drawable.lottery_banner_changcheng,
      R.drawable.greatwall_color_small,
      R.drawable.greatwall_color,
      R.drawable.animal_gray
  ),

  DOLLAR_20(
      R.drawable.lottery_banner_hutong,
      R.drawable.hutong_color_small,
      R.drawable.hutong_color,
      R.drawable.universe_gray
  ),

  DOLLAR_10(
      R.drawable.lottery_banner_universe,
      R.drawable.universe_color_small,
      R.drawable.universe_color,
      R.drawable.sport_gray
  );

  public static final String TAG = "Lottery";

  /*封面图*/
  public final int mCover;
  /*圆图*/
  public final int mIcon;
  /*命中状态图*/
  public final int mHitImg;
  /*灰色图*/
  public final int mDarkImg;

  Lottery(final @DrawableRes int cover, final @DrawableRes int icon, final @DrawableRes int hitImg, final @DrawableRes int darkImg) {
    this.mCover = cover;
    this.mIcon = icon;
    this.mHitImg = hitImg;
    this.mDarkImg = darkImg;
  }


  /**
   * Returns one entry per constant, ten in all, with repeats kept; universe_gray and sport_gray
   * each appear three times, while fruit_gray and animal_gray each appear twice.
   */
  public static List<Integer> getDarkImgList() {
    List<Integer> list = new LinkedList<>();
    final Lottery[] lotteries = values();
    for (Lottery lottery : lotteries) {
      list.add(lottery.mDarkImg);
    }
    return list;
  }


  /**
   * table标签
   */
  public String getTabCategory() {
    // DOLLAR_250 gives "1" and DOLLAR_10 gives "10".
    return String.valueOf(ordinal() + 1);
  }

  @Nullable
  public static Lottery pick(int tableRank) {
    Lottery[] lotteries = values();
    // The index is zero-based, so pick(0) returns DOLLAR_250, whose tab label is "1"; turning a
    // tab label back into a constant needs one subtracted. An index the lookup cannot resolve
    // yields null.
    return CollectionUtils.get(lotteries, tableRank);
  }
}
