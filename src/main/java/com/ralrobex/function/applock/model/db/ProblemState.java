/*
 * Saves and restores the apps that used too much CPU, each with its peak share, as one JSON object
 * in preferences. save writes the whole map, load turns it back into CpuProcessInfo entries, and
 * clear empties it.
 */
package com.ralrobex.function.applock.model.db;

import com.ralrobex.function.cpu.bean.CpuProcessInfo;
import com.ralrobex.manager.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The apps found using too much CPU in the last monitoring run, with their peak share, saved as
 * one JSON object.
 */
public class ProblemState {

    private static final String KEY = "key_cpu_problem_processes";
    private final PreferenceManager prefs;

    public ProblemState(PreferenceManager prefs) {
        this.prefs = prefs;
    }

    public void save(Map<String, Integer> peaks) {
        // Each package becomes a key with its peak as the value, for example {"pkg.a":40}. The
        // earlier set is replaced, not merged.
        prefs.putString(KEY, new JSONObject(peaks).toString());
    }

    public List<CpuProcessInfo> load() {
        List<CpuProcessInfo> list = new ArrayList<>();
        try {
            // With nothing saved the default "{}" gives an empty list.
            JSONObject saved = new JSONObject(prefs.getString(KEY, "{}"));
            for (Iterator<String> it = saved.keys(); it.hasNext(); ) {
                String pkg = it.next();
                CpuProcessInfo info = new CpuProcessInfo();
                info.setPackageName(pkg);
                info.setCpuPercentage(saved.getInt(pkg));
                list.add(info);
            }
        } catch (JSONException e) {
            // Unreadable saved text is reset to "{}" so the next load starts clean. Entries read
            // before the failure are still returned.
            clear();
        }
        return list;
    }

    public void clear() {
        prefs.putString(KEY, "{}");
    }
}
