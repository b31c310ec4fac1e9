/*
 * Defines four spin-count milestones, each with a stage number, a trigger count and a reward
 * value. getStageList filters them by spins made so far. The "received" flag for each stage is
 * read from and written to the wheel config, keyed by the stage number.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.bridge.stage;

import dalnetro.sdk.DalneTroCore;
import app.helper.config.ConfigManager;
import app.luckywheel.stage.WheelStageHelper;

import java.util.ArrayList;
import java.util.List;

public enum WheelStage {
    STAGE_1(1, 5, 1),
    STAGE_2(2, 10, 2),
    STAGE_3(3, 30, 5),
    STAGE_4(4, 50, 8),
    ;

    public final int no;
    public final int triggerVal;
    public final int rewardVal;

    WheelStage(int stage, int triggerVal, int rewardVal) {
        no = stage;
        this.triggerVal = triggerVal;
        this.rewardVal = rewardVal;
    }

    /**
     * Returns the stages whose trigger is at or below spinCount, in declaration order; for
     * example, spinCount 12 gives STAGE_1 and STAGE_2, and 0 gives an empty list.
     */
    public static List<WheelStage> getStageList(int spinCount) {
        List<WheelStage> list = new ArrayList<>();
        for (WheelStage value : WheelStage.values()) {
            if (value.triggerVal <= spinCount) {
                list.add(value);
            }
        }
        return list;
    }

    public int getNo() {
        return no;
    }

    public int getRewardVal() {
        return rewardVal;
    }

    public int getTriggerVal() {
        return triggerVal;
    }

    public boolean isTodayReceived() {
        return ConfigManager.getInstance(DalneTroCore.getInstance().getContext()).getWheelConfig().isWheelStageReceived(no);
    }

    public void setStageReceived() {
        ConfigManager.getInstance(DalneTroCore.getInstance().getContext()).getWheelConfig().markWheelStageReceived(no);
        // Refreshes the stage helper after the flag is written, so it reads the new received
        // state.
        WheelStageHelper.getInstance().refreshStages();
    }
}
