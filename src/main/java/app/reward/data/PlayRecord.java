/*
 * A play record parsed from JSON, holding its prizes, event ids and event configs. Identity is
 * play_id alone: equals and hashCode ignore every other field, so two records with the same id but
 * different prizes are equal. clone copies both lists and the id array, and withPrizeValue works
 * on that clone so the caller's record is untouched. The currency symbol and timestamp setters
 * push their value down into each prize.
 */
package app.reward.data;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import common.util.CollectionUtils;
import kit.common.util.JsonUtils;

/**
 * 玩法记录
 */
public class PlayRecord extends CurrencyBean implements Cloneable {
    @SerializedName("play_id")
    public long play_id;
    @SerializedName("awards")
    public List<Prize> awards;
    @SerializedName("eventIds")
    public int[] eventIds;
    @SerializedName("events")
    public List<LotteryConfig> events;

    /**
     * 反序列化
     */
    @Nullable
    public static PlayRecord fromJson(String json) {
        return JsonUtils.fromJson(json, PlayRecord.class);
    }

    public long getPlayId() {
        return play_id;
    }

    /**
     * 奖励列表
     */
    public List<Prize> getAwards() {
        return awards;
    }

    /**
     * 第一个奖励
     */
    public Prize getFirstAward() {
        return CollectionUtils.first(awards);
    }

    /**
     * 第一个奖励是否有效
     */
    public boolean isFirstAwardActive() {
        AbstractAward award = getFirstAward();
        // When getFirstAward returns null, the record counts as inactive rather than failing.
        return award != null && award.isDisplayable();
    }

    /**
     * 通过lottery_id在奖励列表中查询
     */
    @Nullable
    public Prize findAwardById(int id) {
        int size = CollectionUtils.size(awards);
        Prize prize;
        // The scan returns the first match, so when lottery ids repeat, later prizes with the same
        // id are never returned.
        for (int i = 0; i < size; i++) {
            prize = awards.get(i);
            if (id == prize.getLotteryId()) {
                return prize;
            }
        }

        return null;
    }

    /**
     * 奖励信息：第一个奖励
     */
    public Prize getRewardInfo() {
        return getFirstAward();
    }

    public int[] getEventIds() {
        return eventIds;
    }

    public PlayRecord setEventIds(int[] eventIds) {
        this.eventIds = eventIds;
        return this;
    }

    public List<LotteryConfig> getEvents() {
        return events;
    }

    /** The start of the server's day at this play, which the daily counters are kept by. */
    public long getDayStamp() {
        return app.util.DateUtils.daySpread(getCurrentTimestamp());
    }

    public LotteryConfig getFirstEvent() {
        return CollectionUtils.first(events);
    }

    public PlayRecord setEvents(LotteryConfig... events) {
        List<LotteryConfig> list = new ArrayList<>(events.length);
        Collections.addAll(list, events);
        return setEvents(list);
    }

    public PlayRecord setEvents(List<LotteryConfig> events) {
        this.events = events;
        return this;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does; for example, play_id 2^32+1
        // gives 0x100000001 ^ 1, which casts to 0. It agrees with equals because both use play_id
        // only.
        return (int) (play_id ^ (play_id >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so a subclass instance never equals a PlayRecord, even with the
        // same id.
        if (obj == null || PlayRecord.class != obj.getClass()) {
            return false;
        }
        PlayRecord other = (PlayRecord) obj;
        return play_id == other.play_id;
    }

    @Override
    public PlayRecord clone() {
        try {
            // super.clone copies fields shallowly, so without the copies below, the lists and the
            // array would still be shared with the original.
            PlayRecord copy = (PlayRecord) super.clone();

            // 深复制列表
            copy.awards = copy.awards != null ? new ArrayList<>(copy.awards) : null;
            // 深复制列表
            int size = CollectionUtils.size(copy.awards);
            Prize prize;
            for (int i = 0; i < size; i++) {
                prize = copy.awards.get(i);
                // Each prize is swapped for its own clone, so later changes to a copied prize's
                // type or content leave the original's prizes unchanged.
                copy.awards.set(i, prize.clone());
            }

            // 深复制列表
            copy.events = copy.events != null ? new ArrayList<>(copy.events) : null;
            // 深复制列表
            size = CollectionUtils.size(copy.events);
            LotteryConfig event;
            for (int i = 0; i < size; i++) {
                event = copy.events.get(i);
                // Each event is swapped for its clone, so the new list holds none of the
                // original's event objects.
                copy.events.set(i, event.clone());
            }
            // 深复制数组
            copy.eventIds = copy.eventIds != null ? copy.eventIds.clone() : null;
            return copy;
        } catch (CloneNotSupportedException ignored) {
        }

        // Reached only when a superclass clone throws CloneNotSupportedException; the caller then
        // gets null.
        return null;
    }

    @Override
    public void setCurrencySymbol(String symbol) {
        // The record's own symbol is set first, then pushed to every prize in awards; events are
        // not updated.
        super.setCurrencySymbol(symbol);
        // 递归设置
        CurrencyBean.setCurrencySymbolRecursive(awards, symbol);
    }

    @Override
    public void setTimestamp(long timestamp) {
        // Only the prizes receive the new timestamp; events keep their own.
        super.setTimestamp(timestamp);
        // 递归设置
        TimedBean.setTimestampRecursive(awards, timestamp);
    }

    /** The record with the claimed value in place of the drawn one. */
    public PlayRecord withResult(int value) {
        return withPrizeValue(value);
    }

    /**
     * 根据金额修改奖励
     */
    public PlayRecord withPrizeValue(int value) {
        // Every prize, and every award inside every event, gets type 5 and the value as decimal
        // text; for example, 300 gives type 5 with content "300". Because this runs on a clone,
        // the receiver is never changed.
        PlayRecord copy = clone();
        // 这里有两个列表要修改
        int size = CollectionUtils.size(copy.awards);
        Prize prize;
        for (int i = 0; i < size; i++) {
            prize = copy.awards.get(i);
            prize.setType(5);
            prize.setContent(String.valueOf(value));
        }

        size = CollectionUtils.size(copy.events);
        Award award;
        for (int i = 0; i < size; i++) {
            LotteryConfig event = copy.events.get(i);
            // Events are edited through their own award lists, which are separate from the
            // record-level awards list handled above.
            List<Award> awards = event.getAwards();
            int i1;
            int awardCount;
            for (i1 = 0, awardCount = CollectionUtils.size(awards); i1 < awardCount; i1++) {
                award = awards.get(i1);
                award.setType(5);
                award.setContent(String.valueOf(value));
            }
        }

        return copy;
    }
}
