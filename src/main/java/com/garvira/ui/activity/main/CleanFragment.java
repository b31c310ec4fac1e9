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
 * The Clean tab: the home page layout, whose panels the home page fills.
 */
public class CleanFragment extends Fragment implements BackPressHandler {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.secure_main_layout, container, false);
    }

    @Override
    public boolean isBackHandled() {
        return false;
    }
}
