/*
 * Inflates the home layout and, once the view exists, builds a MainPageVC over it with this
 * fragment as owner. Back-press handling defers to that controller.
 */
package com.garvira.ui.activity.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvira.R;

/**
 * The Clean tab: the home page ({@link MainPageVC}) with its top and bottom panels.
 */
public class CleanFragment extends Fragment implements BackPressHandler {
    private MainPageVC mainPage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.secure_main_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only after the view exists, because the controller works on this view. Each
        // newly created view makes a new controller and replaces the old reference.
        mainPage = new MainPageVC(this, view);
    }

    /**
     * Back closes the home's red packet or coin bubble first.
     */
    @Override
    public boolean isBackHandled() {
        // Gives false before onViewCreated has run, because no controller exists yet.
        return mainPage != null && mainPage.isHongBaoShowing();
    }
}
