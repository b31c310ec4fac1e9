/*
 * Chooses the slot-machine result pattern for an award and builds the three reel images shown on a
 * win. pick classifies cash awards, and token awards by amount. getHitImgs then expands the chosen
 * constant's two or three images into a shuffled trio drawn from SLOT_IMGS.
 */
package com.cs.bd.dalnetro.core.db.earn;

import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.cs.bd.dalnetro.core.R;

import app.reward.data.AbstractAward;

import common.util.CollectionUtils;
import frame.base.util.RandomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 老虎机状态：要和金额进行绑定
 */
public enum Slot {

  /*返回的是现金*/
  CASH(
      4,
      new int[] {
          R.drawable.lucky_money_v2,
          R.drawable.lucky_money_v2,
          R.drawable.lucky_money_v2
      }),

  /*返回的 0 < token < 3000*/
  TOKEN_LESS(
      5,
      new int[] {
          R.drawable.lucky_coin_v2,
          R.drawable.lucky_coin_v2
      }),

  /*设置一个token固定金额7777*/
  TOKEN_7_777(
      5,
      new int[] {
          R.drawable.lucky_7_v2,
          R.drawable.lucky_7_v2,
          R.drawable.lucky_7_v2
      }),

  /*返回的 token >= 3000*/
  TOKEN_MORE(
      5,
      new int[] {
          R.drawable.lucky_coin_v2,
          R.drawable.lucky_coin_v2,
          R.drawable.lucky_coin_v2
      });

  public static final String TAG = "Slot";

  public static final int[] SLOT_IMGS = new int[] {
      R.drawable.lucky_money_v2,
      R.drawable.lucky_coin_v2,
      R.drawable.lucky_7_v2,
      R.drawable.lucky_treasure_chest_v2,
      R.drawable.lucky_cherry_v2
  };

  /**
   * Award type this pattern stands for, matching the codes pick switches on: 4 for cash, 5 for
   * tokens.
   */
  public final int mValType;

  /*老虎机命中图案*/
  public final int[] mImgs;

  Slot(int valType, @Size(min = 2, max = 3) int[] imgs) {
    this.mValType = valType;
    this.mImgs = imgs;
  }

  /**
   * 根据奖励类型与数额选择老虎机种类：现金、token7777、token < 3000、3000 <= token
   *
   * @param award 奖励
   * @return 老虎机种类
   */
  @Nullable
  public static Slot pick(AbstractAward award) {
    switch (award.getType()) {
      case 4:
        return Slot.CASH;
      case 5:
        // The -1 fallback and any zero or negative amount pass none of the checks below, so pick
        // returns null, as it does for any type other than 4 or 5.
        long amount = CollectionUtils.toLong(award.getContentText(), -1L);
        if (0L < amount && amount < 3000L) {
          return Slot.TOKEN_LESS;
        } else if (amount == 7777L) {
          return Slot.TOKEN_7_777;
        } else if (amount >= 3000L) {
          return Slot.TOKEN_MORE;
        }
        break;
    }
    return null;
  }


  @Size(3)
  public int[] getHitImgs() {
    final int[] hitImgs;
    if (mImgs.length == 3) {
      // Cloned so the shuffle below never reorders the array owned by the constant.
      hitImgs = mImgs.clone();
    } else
    if (mImgs.length == 2) {
      if (mImgs[0] != mImgs[1]) {
        throw new IllegalStateException("当老虎机命中图案只有两个时，这两个必须一致");
      }
      int[] allImgs = new int[3];
      // Builds two matching reels plus a third chosen from SLOT_IMGS minus that image. For
      // TOKEN_LESS that gives two coins and one of money, seven, treasure chest or cherry, so the
      // result never shows three coins.
      allImgs[0] = allImgs[1] = mImgs[0];
      final int allImgCount = SLOT_IMGS.length;
      List<Integer> other = new ArrayList<>(allImgCount - 1);
      for (int i = 0; i < allImgCount; i++) {
        if (SLOT_IMGS[i] != mImgs[0]) {
          other.add(SLOT_IMGS[i]);
        }
      }
      allImgs[2] = RandomUtils.pick(other);
      hitImgs = allImgs;
    } else {
      throw new IllegalStateException("数组长度异常");
    }
    // Shuffling puts the odd image, when there is one, at a random position.
    RandomUtils.shuffle(hitImgs);
    return hitImgs;
  }

  public int getValType() {
    return mValType;
  }
}
