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
        exit.setValue(Boolean.TRUE);
    }

    public LiveData<Boolean> getExit() {
        return exit;
    }
}
