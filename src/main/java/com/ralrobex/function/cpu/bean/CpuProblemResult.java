/*
 * Holds one scan's outcome and converts it to a JSON string and back, so it can be stored as text.
 * toJson keeps only the type name, the rounded temperature, the time, and each app's package and
 * share. fromJson rebuilds those fields and reads the temperature as Celsius.
 */
package com.ralrobex.function.cpu.bean;

import android.text.TextUtils;

import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.manager.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of one CPU scan: its problem, the temperature, the apps involved and when.
 */
public class CpuProblemResult {

    private final CpuProblemType problemType;
    private final CpuTemperature temperature;
    private final List<CpuProcessInfo> processList;
    private final long time;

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

    /**
     * Any type but NORMAL counts, including heat alone.
     */
    public boolean hasProblem() {
        return problemType != CpuProblemType.NORMAL;
    }

    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", problemType.name());
            // getValue rounds, so a fractional reading comes back as a whole number.
            json.put("temperature", temperature.getValue());
            json.put("time", time);
            JSONArray apps = new JSONArray();
            if (processList != null) {
                for (CpuProcessInfo info : processList) {
                    // Example entry: {"pkg":"a.b","cpu":60}. Process times are not written, only
                    // the share.
                    apps.put(new JSONObject().put("pkg", info.getPackageName()).put("cpu", info.getCpuPercentage()));
                }
            }
            json.put("apps", apps);
            return json.toString();
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return null for an empty or unreadable text
     */
    public static CpuProblemResult fromJson(String text, PreferenceManager settings) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            List<CpuProcessInfo> apps = new ArrayList<>();
            // A missing apps array gives an empty list, not null.
            JSONArray array = json.optJSONArray("apps");
            for (int i = 0; array != null && i < array.length(); i++) {
                CpuProcessInfo info = new CpuProcessInfo();
                info.setPackageName(array.getJSONObject(i).getString("pkg"));
                // A missing pkg or cpu key throws JSONException, so one bad entry makes the whole
                // result null.
                info.setCpuPercentage(array.getJSONObject(i).getInt("cpu"));
                apps.add(info);
            }
            // valueOf throws IllegalArgumentException for an unknown type name; it is caught below
            // and also gives null, as does a missing type, temperature or time.
            return new CpuProblemResult(CpuProblemType.valueOf(json.getString("type")),
                    new CpuTemperature(json.getInt("temperature"), TemperatureUnit.Celsius), apps, json.getLong("time"));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
