package com.ralrobex.function.cpu.bean;

import android.text.TextUtils;

import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.manager.PreferenceManager;

import java.util.List;

import kit.common.util.JsonUtils;

/**
 * One CPU scan: the problem found, the temperature, the processes over the threshold and when.
 */
public class CpuProblemResult {
    private CpuProblemType problemType;
    private CpuTemperature temperature;
    private List<CpuProcessInfo> processList;
    private long time;

    public CpuProblemResult(CpuProblemType problemType, CpuTemperature temperature,
                            List<CpuProcessInfo> processList, long time) {
        this.problemType = problemType;
        this.temperature = temperature;
        this.processList = processList;
        this.time = time;
    }

    public CpuProblemType getProblemType() {
        return problemType;
    }

    public CpuTemperature getTemperature() {
        return temperature;
    }

    public List<CpuProcessInfo> getProcessList() {
        return processList;
    }

    public long getTime() {
        return time;
    }

    public boolean hasProblem() {
        return problemType != null && problemType != CpuProblemType.NORMAL;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    /**
     * Null for an empty save; the type is judged again under the current thresholds.
     */
    public static CpuProblemResult fromJson(String content, PreferenceManager settings) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        CpuProblemResult result = JsonUtils.fromJson(content, CpuProblemResult.class);
        if (result != null && result.temperature != null) {
            result.problemType = CpuProblemType.getCpuProblemType(result.temperature, result.processList, settings);
        }
        return result;
    }
}
