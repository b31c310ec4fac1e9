package com.ralrobex.function.applock.model.db;

import com.google.gson.reflect.TypeToken;
import com.ralrobex.function.cpu.bean.CpuProcessInfo;
import com.ralrobex.manager.PreferenceManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kit.common.util.JsonUtils;

/**
 * The saved peak CPU share of each problem package of the last monitoring run.
 */
public class ProblemState {
    private static final String KEY = "key_cpu_problem_process";
    private final PreferenceManager prefs;

    public ProblemState(PreferenceManager prefs) {
        this.prefs = prefs;
    }

    public void save(Map<String, Integer> peaks) {
        prefs.putString(KEY, JsonUtils.toJson(peaks));
    }

    public void clear() {
        prefs.putString(KEY, "");
    }

    /**
     * A fresh list the caller may change.
     */
    public List<CpuProcessInfo> load() {
        List<CpuProcessInfo> list = new ArrayList<>();
        Map<String, Integer> peaks = JsonUtils.fromJson(prefs.getString(KEY, ""),
                new TypeToken<LinkedHashMap<String, Integer>>() { }.getType());
        if (peaks != null) {
            for (Map.Entry<String, Integer> entry : peaks.entrySet()) {
                CpuProcessInfo info = new CpuProcessInfo();
                info.setPackageName(entry.getKey());
                info.setCpuPercentage(entry.getValue());
                list.add(info);
            }
        }
        return list;
    }
}
