/*
 * Wraps the parsed list of lottery configs and answers lookups by group, each computed on first
 * call and cached in a field. Single-match lookups (groups 5, 7, 15) take the first config in list
 * order that passes its readiness check. List lookups (6, 19, 20) keep every passing config in
 * order, and the group 9 maps key configs by sequence. Caches are never cleared here, so they
 * reflect the configs as they stood at first lookup.
 */
package app.reward.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.util.CollectionUtils;

public class LotteryConfigList extends CurrencyBean {

    public final List<LotteryConfig> configs;

    /**
     * Static and created once on first use, so every instance shares the same group 6 filter.
     */
    public static CollectionUtils.Filter<LotteryConfig> rewardFilter;

    public List<LotteryConfig> group6Cache;

    public LotteryConfig group7Match;

    public LotteryConfig group5Match;

    public SparseArrayCompat<LotteryConfig> group9Map;

    public SparseArrayCompat<LotteryConfig> allGroup9Map;

    public LotteryConfig group15FirstMatch;

    public LotteryConfig group15SecondMatch;

    public List<LotteryConfig> group19List;

    public List<LotteryConfig> group20List;

    public LotteryConfigList(List<LotteryConfig> configs) {
        this.configs = configs;
    }

    @Override
    public void setCurrencySymbol(String symbol) {
        super.setCurrencySymbol(symbol);
        setCurrencySymbolRecursive(configs, symbol);
    }

    /**
     * A missing match is not cached: with no ready group 7 config, every call rescans the list.
     */
    @Nullable
    public LotteryConfig getGroup7Config() {
        if (group7Match == null) {
            int size = CollectionUtils.size(configs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = configs.get(i);
                if (config.isGroup7Ready()) {
                    group7Match = config;
                    break;
                }
            }
        }
        return group7Match;
    }

    @NonNull
    public SparseArrayCompat<LotteryConfig> getGroup9Map() {
        if (group9Map == null) {
            group9Map = new SparseArrayCompat<>();
            int size = CollectionUtils.size(configs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = configs.get(i);
                if (config.getGroup() == 9) {
                    if (config.allAwardsDone()) {
                        group9Map.put(config.getSequence(), config);
                    }
                }
            }
        }
        return group9Map;
    }

    @NonNull
    public List<LotteryConfig> getGroup6List() {
        if (group6Cache == null) {
            group6Cache = CollectionUtils.filter(new ArrayList<>(configs), rewardFilter != null ? rewardFilter : (rewardFilter = new CollectionUtils.Filter<LotteryConfig>() {
                @Override
                public boolean accept(LotteryConfig object) {
                    return object.isGroup6Lottery();
                }
            }));
        }
        return group6Cache != null ? group6Cache : Collections.<LotteryConfig>emptyList();
    }

    public List<LotteryConfig> getGroup19List() {
        if (group19List == null) {
            group19List = new ArrayList<>();
            int size = CollectionUtils.size(configs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = configs.get(i);
                if (config.isGroup19Ready()) {
                    group19List.add(config);
                }
            }
        }
        return group19List;
    }

    /**
     * The field is assigned only once the list is complete, so it never holds a partly filled
     * list.
     */
    public List<LotteryConfig> getGroup20List() {
        List<LotteryConfig> result = group20List;
        if (result == null) {
            result = new ArrayList<>();
            int size = CollectionUtils.size(configs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = configs.get(i);
                if (config.isGroup20Ready()) {
                    result.add(config);
                }
            }
            group20List = result;
        }
        return result;
    }

    @Nullable
    public LotteryConfig getGroup5Config() {
        if (group5Match == null) {
            int size = CollectionUtils.size(configs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = configs.get(i);
                if (config.isGroup5Ready()) {
                    group5Match = config;
                    break;
                }
            }
        }
        return group5Match;
    }

    @NonNull
    public SparseArrayCompat<LotteryConfig> getAllGroup9Map() {
        if (allGroup9Map == null) {
            allGroup9Map = new SparseArrayCompat<>();
            int size = CollectionUtils.size(configs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = configs.get(i);
                if (config.getGroup() == 9) {
                    allGroup9Map.put(config.getSequence(), config);
                }
            }
        }
        return allGroup9Map;
    }

    /**
     * Returns the live list, not a copy; later changes to it do not reach caches already built.
     */
    public List<LotteryConfig> getAll() {
        return configs;
    }

    @Nullable
    public LotteryConfig getGroup15FirstConfig() {
        if (group15FirstMatch == null) {
            int size = CollectionUtils.size(configs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = configs.get(i);
                if (config.isGroup15First()) {
                    group15FirstMatch = config;
                    break;
                }
            }
        }
        return group15FirstMatch;
    }

    @Nullable
    public LotteryConfig getGroup15SecondConfig() {
        if (group15SecondMatch == null) {
            int size = CollectionUtils.size(configs);
            for (int i = 0; i < size; i++) {
                LotteryConfig config = configs.get(i);
                if (config.isGroup15Second()) {
                    group15SecondMatch = config;
                    break;
                }
            }
        }
        return group15SecondMatch;
    }

    /** The start of the server's current day, which the daily counters are kept by. */
    public long getDayStamp() {
        return app.util.DateUtils.daySpread(getCurrentTimestamp());
    }

    /**
     * Also fills the caches it consults. Groups 15, 19 and 20 are not considered, so a list
     * holding only those counts as empty.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(getGroup6List())
                && getGroup7Config() == null
                && getGroup5Config() == null
                && getGroup9Map().size() == 0;
    }

    @Override
    public void setTimestamp(long timestamp) {
        super.setTimestamp(timestamp);
        setTimestampRecursive(configs, timestamp);
    }
}
