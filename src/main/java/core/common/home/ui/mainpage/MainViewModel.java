/*
 * Adapts the main view model for the home panels: the inherited RAM LiveData is mapped to RamUsage
 * copies, and navigate hands entrance clicks to onEntranceClick unchanged.
 */
package core.common.home.ui.mainpage;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import core.common.data.memory.ram.RamUsage;

/**
 * The home page's view model as the panels name it: the RAM reading as RamUsage, and navigate
 * for the entrance clicks.
 */
public class MainViewModel extends com.garvira.ui.activity.main.MainViewModel {
    /**
     * Transformations.map only copies while usage has an active observer, making one new RamUsage
     * for each RAM value then delivered.
     */
    private final LiveData<RamUsage> usage = Transformations.map(getRamData(), RamUsage::from);

    public LiveData<RamUsage> getLiveData() {
        return usage;
    }

    public void navigate(Activity activity, int target, int entrance) {
        onEntranceClick(activity, target, entrance);
    }
}
