/*
 * Inflates the tool tab with four tappable entries. Each tap first reports its statistic and then
 * opens that entry's page. The fragment listens on the app's event bus from onCreate to onDestroy,
 * and a tool tab event resets the title text.
 */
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
import com.garvira.statistic.Statistic103;
import com.garvira.ui.activity.main.EntranceActions;
import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.eventbus.event.ToolTabEvent;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;

import core.feature.tool.launch.StartupHelper;

/**
 * The Tool tab: the cabinet of the app's tools, brought up to date each time the tab is chosen. Its
 * functions (super speed, app uninstall) and list items (deep clean, red paper) each report their
 * statistic and open the page the home or the coin page opens for them. Phone assist has no page.
 */
public class ToolCabinetFragment extends Fragment {

    /**
     * Set in onCreateView. Events can arrive before that, because registration already happens in
     * onCreate.
     */
    private TextView title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool_cabinet, container, false);
        title = view.findViewById(R.id.tool_cabinet_title);
        // Reporting comes before launching, so the statistic is sent even if opening the page
        // fails.
        view.findViewById(R.id.tool_super_speed).setOnClickListener(v -> {
            Statistic103.reportToolCommonAction(Statistic103.ToolBoxFunction.superSpeed);
            EntranceActions.launchExtra(getActivity());
        });
        view.findViewById(R.id.tool_app_uninstall).setOnClickListener(v -> {
            Statistic103.reportToolCommonAction(Statistic103.ToolBoxFunction.appUninstall);
            StartupHelper.start(getActivity());
        });
        view.findViewById(R.id.tool_deep_clean).setOnClickListener(v -> {
            Statistic103.reportToolListAction(Statistic103.ToolBoxListItem.deepClean);
            startActivity(CleanDoneV2Activity.createIntent(getActivity(), 0, false));
        });
        view.findViewById(R.id.tool_red_paper).setOnClickListener(v -> {
            Statistic103.reportToolListAction(Statistic103.ToolBoxListItem.redPaper);
            InnerWebActivity.start(getActivity(), InnerWebActivity.TYPE_RED_PACKET);
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here rather than in onCreateView keeps the fragment on the bus while its
        // view is rebuilt.
        SecureApplication.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, once per fragment life.
        SecureApplication.getEventBus().unregister(this);
    }

    public void onEventMainThread(ToolTabEvent event) {
        // Guards the time before onCreateView has run, when the title view is still null.
        if (title != null) {
            title.setText(R.string.tool_cabinet_title);
        }
    }

}
