package com.ralrobex.function.cpu;

import com.ralrobex.function.cpu.bean.CpuProcessInfo;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.manager.PreferenceManager;

import java.util.List;

/**
 * What a CPU scan found, judged on CpuProblemRecorder's thresholds: overheat first, then high
 * temperature, then a process at or above the block share.
 */
public enum CpuProblemType {
    NORMAL, BLOCK, HIGHTEMP, OVERHEAT;

    public static CpuProblemType getCpuProblemType(CpuTemperature temperature, List<CpuProcessInfo> list,
                                                   PreferenceManager settings) {
        CpuTemperature celsius = new CpuTemperature(temperature.getValue(), temperature.getUnit());
        celsius.convertToCelsius();
        int value = celsius.getValue();
        if (value >= CpuProblemRecorder.getOverheatTemp(settings)) {
            return OVERHEAT;
        }
        if (value >= CpuProblemRecorder.getHighTemp(settings)) {
            return HIGHTEMP;
        }
        if (list != null) {
            for (CpuProcessInfo info : list) {
                if (info.getCpuPercentage() >= CpuProblemRecorder.getBlockPercentage(settings)) {
                    return BLOCK;
                }
            }
        }
        return NORMAL;
    }
}
