/*
 * Gson model of one lottery entry: a group number, a sequence, a list of awards and count limits.
 * The readiness checks combine the group with a condition on the awards: displayable for groups 5,
 * 6, 7, 19 and 20, and money type for group 15. LotteryConfigList uses these checks to pick
 * entries. The symbol and timestamp setters push their value into every award, and clone copies
 * the award list deeply.
 */
package app.reward.data;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.db.earn.Lottery;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import common.util.CollectionUtils;
import kit.common.util.JsonUtils;

public class LotteryConfig extends CurrencyBean implements Cloneable, Comparable<LotteryConfig> {

    @SerializedName("id")
    public int id;

    @SerializedName("group")
    public int group;

    @SerializedName("awards")
    public List<Award> awards;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("name")
    public String name;

    @SerializedName("max_lottery_count_per_day")
    public int dailyCountLimitation;

    @SerializedName("max_lottery_count")
    public int totalCountLimitation;

    @SerializedName("cover")
    public String cover;

    /**
     * 分组为6时按序号取得的抽奖
     */
    public Lottery lottery;

    @Nullable
    public static LotteryConfig fromJson(String json) {
        return JsonUtils.fromJson(json, LotteryConfig.class);
    }

    @Override
    public int compareTo(LotteryConfig b) {
        return this.sequence < b.sequence ? -1 : 1;
    }

    public List<Award> getAwards() {
        return awards;
    }

    public int getDailyCountLimitation() {
        return dailyCountLimitation;
    }

    public Award getFirstAward() {
        return CollectionUtils.first(awards);
    }

    public int getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean hasAwards() {
        return !CollectionUtils.isEmpty(awards);
    }

    public boolean isGroup5Ready() {
        // 分组为5并且所有奖励可展示
        return getGroup() == 5 && allAwardsDone();
    }

    /**
     * Fails at the first award that isn't displayable, then still requires a non-empty list. An
     * empty list gives false, a list with one award with empty content gives false, and two
     * displayable awards give true.
     */
    public boolean allAwardsDone() {
        // 当所有的奖励都是可展示的时候并且不为空才被认为所有的奖励是完成可领取的
        int size = CollectionUtils.size(awards);
        for (int i = 0; i < size; i++) {
            Award award = awards.get(i);
            if (!award.isDisplayable()) {
                return false;
            }
        }
        return hasAwards();
    }

    public boolean isGroup6Lottery() {
        // 分组为6、所有奖励可展示并且存在对应抽奖的配置
        return getGroup() == 6 && allAwardsDone() && getLottery() != null;
    }

    public boolean isGroup7Ready() {
        // 分组为7并且所有奖励可展示
        return getGroup() == 7 && allAwardsDone();
    }

    /**
     * Group 15 uses the money-type test, which ignores content, and the sequence picks the first
     * (0) or second (1) slot; any other sequence matches neither.
     */
    public boolean isGroup15First() {
        return getGroup() == 15 && allAwardsClaimable() && getSequence() == 0;
    }

    public boolean isGroup15Second() {
        return getGroup() == 15 && allAwardsClaimable() && getSequence() == 1;
    }

    public boolean isGroup19Ready() {
        return getGroup() == 19 && allAwardsDone();
    }

    public boolean isGroup20Ready() {
        return getGroup() == 20 && allAwardsDone();
    }

    public boolean allAwardsClaimable() {
        // 当所有的奖励都是货币类型的时候并且不为空才返回true
        int size = CollectionUtils.size(awards);
        for (int i = 0; i < size; i++) {
            Award award = awards.get(i);
            if (!award.isMoneyType()) {
                return false;
            }
        }
        return hasAwards();
    }

    /**
     * Resolved lazily from the sequence, only for group 6, and kept afterwards. A null answer is
     * asked for again on the next call, and other groups return whatever the field holds.
     */
    public Lottery getLottery() {
        if (lottery == null && getGroup() == 6) {
            lottery = Lottery.pick(sequence);
        }
        return lottery;
    }

    /**
     * Also sets the symbol on every award, so their icons and texts use the same currency.
     */
    @Override
    public void setCurrencySymbol(String symbol) {
        super.setCurrencySymbol(symbol);
        setCurrencySymbolRecursive(awards, symbol);
    }

    @Override
    public LotteryConfig clone() {
        try {
            LotteryConfig clone = (LotteryConfig) super.clone();
            clone.awards = clone.awards != null ? new ArrayList<Award>(clone.awards) : null;
            int size = CollectionUtils.size(clone.awards);
            for (int i = 0; i < size; i++) {
                Award award = clone.awards.get(i);
                clone.awards.set(i, award != null ? award.clone() : null);
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override
    public void setTimestamp(long timestamp) {
        super.setTimestamp(timestamp);
        setTimestampRecursive(awards, timestamp);
    }
}
