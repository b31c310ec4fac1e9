/*
 * Finds lottery configs in group 14 by sequence number (0 to 4) and caches the first match for
 * each sequence in a public field, so later calls skip the scan. Each find method scans the list
 * from getAll in order and returns null when nothing matches; a miss is not cached, so the next
 * call scans again. The has methods call the matching find method and also require a non-empty
 * award list. getTimeMillis passes through the list's current timestamp.
 */
package app.reward.model;

import androidx.annotation.Nullable;

import common.util.CollectionUtils;
import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;

import java.util.List;

/**
 * 按序号查找并缓存 group 为 14 的抽奖配置
 */
public class RewardItemLocator {

    /**
     * The cached fields are not cleared anywhere here, so once a field is set, later changes to
     * this list are not seen by its find method.
     */
    public final LotteryConfigList lotteryConfigList;
    /**
     * Field names do not follow the sequence numbers: primaryItem holds 0, secondaryItem 1,
     * kind2Item 2, kind3Item 3 and kind4Item 4.
     */
    public LotteryConfig primaryItem;
    public LotteryConfig kind3Item;
    public LotteryConfig secondaryItem;
    public LotteryConfig kind2Item;
    public LotteryConfig kind4Item;

    public RewardItemLocator(LotteryConfigList lotteryList) {
        this.lotteryConfigList = lotteryList;
    }

    @Nullable
    public LotteryConfig findPrimaryItem() {
        if (primaryItem == null) {
            List<LotteryConfig> lotteryConfigs = lotteryConfigList.getAll();
            int size = CollectionUtils.size(lotteryConfigs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = lotteryConfigs.get(i);
                // The loop breaks on the first match, so if several configs share group 14 and
                // sequence 0, the earliest one in list order is cached.
                if (config.getGroup() == 14 && config.getSequence() == 0) {
                    primaryItem = config;
                    break;
                }
            }
        }
        return primaryItem;
    }

    @Nullable
    public LotteryConfig findSecondaryItem() {
        if (secondaryItem == null) {
            List<LotteryConfig> lotteryConfigs = lotteryConfigList.getAll();
            int size = CollectionUtils.size(lotteryConfigs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = lotteryConfigs.get(i);

                if (config.getGroup() == 14 && config.getSequence() == 1) {
                    secondaryItem = config;
                    break;
                }
            }
        }
        return secondaryItem;
    }

    @Nullable

    public LotteryConfig findKind3Item() {
        if (kind3Item == null) {
            List<LotteryConfig> lotteryConfigs = lotteryConfigList.getAll();
            int size = CollectionUtils.size(lotteryConfigs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = lotteryConfigs.get(i);
                // Sequence 3 is matched here, while findKind2Item below matches sequence 2.
                if (config.getGroup() == 14 && config.getSequence() == 3) {
                    kind3Item = config;
                    break;
                }
            }
        }
        return kind3Item;
    }

    @Nullable
    public LotteryConfig findKind2Item() {
        if (kind2Item == null) {
            List<LotteryConfig> lotteryConfigs = lotteryConfigList.getAll();
            int size = CollectionUtils.size(lotteryConfigs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = lotteryConfigs.get(i);
                if (config.getGroup() == 14 && config.getSequence() == 2) {
                    kind2Item = config;
                    break;
                }
            }
        }
        return kind2Item;
    }

    @Nullable
    public LotteryConfig findKind4Item() {
        if (kind4Item == null) {
            List<LotteryConfig> lotteryConfigs = lotteryConfigList.getAll();
            int size = CollectionUtils.size(lotteryConfigs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = lotteryConfigs.get(i);
                if (config.getGroup() == 14 && config.getSequence() == 4) {
                    kind4Item = config;
                    break;
                }
            }
        }
        return kind4Item;
    }

    /**
     * A sequence-0 config with an empty award list counts the same as a missing config and gives
     * false.
     */
    public boolean hasPrimaryItem() {
        LotteryConfig config = findPrimaryItem();
        return config != null && !CollectionUtils.isEmpty(config.getAwards());
    }

    public boolean hasSecondaryItem() {
        LotteryConfig config = findSecondaryItem();
        return config != null && !CollectionUtils.isEmpty(config.getAwards());
    }

    public boolean hasKind2Item() {
        LotteryConfig config = findKind2Item();
        return config != null && !CollectionUtils.isEmpty(config.getAwards());
    }

    public boolean hasKind4Item() {
        LotteryConfig config = findKind4Item();
        return config != null && !CollectionUtils.isEmpty(config.getAwards());
    }
    public long getTimeMillis() {
        return lotteryConfigList.getCurrentTimestamp();
    }

}
