package com.ralrobex.function.tool.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.eventbus.event.ToolTabEvent;

/**
 * The Tool tab: the cabinet of the app's tools, brought up to date each time the tab is chosen.
 */
public class ToolCabinetFragment extends Fragment {

    private TextView title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool_cabinet, container, false);
        title = view.findViewById(R.id.tool_cabinet_title);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecureApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SecureApplication.getEventBus().unregister(this);
    }

    public void onEventMainThread(ToolTabEvent event) {
        if (title != null) {
            title.setText(R.string.tool_cabinet_title);
        }
    }

}
