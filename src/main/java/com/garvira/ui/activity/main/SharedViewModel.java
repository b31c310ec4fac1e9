/*
 * Holds an exit flag in LiveData. notifyExit sets it to true and nothing here clears it, so once
 * set it stays set for the life of the model.
 */
package com.garvira.ui.activity.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State the main page shares with its tabs: whether the user is leaving the app.
 */
public class SharedViewModel extends ViewModel {

    private final MutableLiveData<Boolean> exit = new MutableLiveData<>();

    public void notifyExit() {
        // setValue must be called on the main thread, and observers of getExit are notified there.
        exit.setValue(Boolean.TRUE);
    }

    /**
     * The user is leaving: the tabs skip their resume work (ads, refreshes).
     */
    public boolean shouldSkipResume() {
        return Boolean.TRUE.equals(exit.getValue());
    }

    public LiveData<Boolean> getExit() {
        return exit;
    }
}
