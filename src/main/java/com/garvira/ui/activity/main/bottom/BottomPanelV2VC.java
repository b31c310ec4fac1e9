/*
 * Fills the given panel, which must be a ViewGroup, with three inflated sections in order: the
 * grid, the single row and the text, each handed to a holder object. Grid actions arrive as
 * integer codes and are forwarded, together with the activity, to the fragment-scoped
 * MainViewModel, tagged as coming from the bottom panel.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.R;
import com.garvira.arch.SubViewController;
import com.garvira.arch.ViewController;
import com.garvira.ui.activity.main.MainViewModel;

/**
 * The home's bottom panel: the function grid, the console row and the startup text, whose
 * actions open the pages through the main view model's entrances.
 */
public class BottomPanelV2VC extends SubViewController {
    /**
     * -1 until setCoinCount is called; the panel only stores the value.
     */
    private int coinCount = -1;

    public BottomPanelV2VC(ViewController parent, View view) {
        super(parent, view);
        // The cast throws ClassCastException if the view passed in is not a ViewGroup.
        ViewGroup panel = (ViewGroup) view;
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // Inflated with attachToRoot false and then added by hand, so the section gets the panel's
        // layout params and the sections keep this order.
        View grid = inflater.inflate(R.layout.home_panel_grid, panel, false);
        panel.addView(grid);
        new TypeGridV2VH(this, grid, this::onAction);
        View single = inflater.inflate(R.layout.home_panel_single, panel, false);
        panel.addView(single);
        new TypeSingleV2VH(this, single);
        View text = inflater.inflate(R.layout.home_panel_text, panel, false);
        panel.addView(text);
        new TypeTextVH(text, view.getContext().getString(R.string.home_startup_text));
    }

    private void onAction(int action) {
        getViewModel(MainViewModel.class).onEntranceClick(getActivity(), action, MainViewModel.Entrance.BottomPanel);
    }

    /**
     * The user's coins, -1 when the coin bubble is off.
     */
    public void setCoinCount(int coin) {
        coinCount = coin;
    }

    public int getCoinCount() {
        return coinCount;
    }
}
