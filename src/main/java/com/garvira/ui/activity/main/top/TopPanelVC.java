/*
 * Shows the RAM share from MainViewModel's RAM LiveData as a whole percent, and sends a tap on the
 * panel to the model as entrance action 2 from the top panel.
 */
package com.garvira.ui.activity.main.top;

import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.arch.SubViewController;
import com.garvira.arch.ViewController;
import com.garvira.ui.activity.main.MainViewModel;

/**
 * The home's top panel: the RAM in use, read by the main view model; a tap boosts.
 */
public class TopPanelVC extends SubViewController {

    public TopPanelVC(ViewController parent, View view) {
        super(parent, view);
        final TextView ramText = view.findViewById(R.id.main_top_ram);
        final MainViewModel model = getViewModel(MainViewModel.class);
        // Observed with the controller's lifecycle owner, so updates stop once that owner is
        // destroyed. A null reading or a missing text view is skipped.
        model.getRamData().observe(getLifecycleOwner(), ram -> {
            if (ram != null && ramText != null) {
                // The 0-to-1 share is scaled and truncated, so 0.756 becomes 75.
                ramText.setText(view.getContext().getString(R.string.main_top_ram, (int) (ram.getPercent() * 100)));
            }
        });
        view.setOnClickListener(v -> model.onEntranceClick(getActivity(), 2, MainViewModel.Entrance.TopPanel));
    }
}
