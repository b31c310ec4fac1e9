package com.ralrobex.core;

import com.ralrobex.function.applock.model.db.ProblemState;
import com.ralrobex.manager.PreferenceManager;

/**
 * The app's saved data sets.
 */
public class DataManager {
    private final ProblemState cpuProblemState;

    public DataManager(PreferenceManager prefs) {
        cpuProblemState = new ProblemState(prefs);
    }

    public ProblemState getCpuProblemState() {
        return cpuProblemState;
    }
}
