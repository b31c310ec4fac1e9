/*
 * Sorts one CPU reading and its recorded apps into a problem type, using thresholds read through
 * CpuProblemRecorder from the given settings.
 */
package com.ralrobex.function.cpu;

import com.ralrobex.function.cpu.bean.CpuProcessInfo;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.manager.PreferenceManager;

import java.util.List;

/**
 * What is wrong with the CPU: nothing, apps using too much of it, apps blocking it, or heat.
 */
public enum CpuProblemType {
    NORMAL, PROBLEM, BLOCK, HIGHTEMP, OVERHEAT;

    /**
     * Heat first (the overheat and high thresholds), then an app at or above the block share,
     * then any recorded app.
     */
    public static CpuProblemType getCpuProblemType(CpuTemperature temperature, List<CpuProcessInfo> processes,
                                                   PreferenceManager settings) {
        // temperature must not be null. The rounded value is compared, and overheat is checked
        // first, so it wins when both heat thresholds are met.
        int celsius = temperature.getValue();
        if (celsius >= CpuProblemRecorder.getOverheatTemp(settings)) {
            return OVERHEAT;
        }
        if (celsius >= CpuProblemRecorder.getHighTemp(settings)) {
            return HIGHTEMP;
        }
        // Below both heat thresholds, an empty or null app list means nothing is wrong.
        if (processes == null || processes.isEmpty()) {
            return NORMAL;
        }
        for (CpuProcessInfo info : processes) {
            // The first app at or above the block share gives BLOCK; otherwise any listed app
            // gives PROBLEM.
            if (info.getCpuPercentage() >= CpuProblemRecorder.getBlockPercentage(settings)) {
                return BLOCK;
            }
        }
        return PROBLEM;
    }
}
