/*
 * Adds a bottom navigation bar to DefaultMainActivity and maps its three items to the clean, tool
 * and mine fragments through onTabSelected. The selected item id is saved across recreation and
 * restored in onCreate. A TabRefreshEvent from the event bus forces the clean tab, whose icon is
 * swapped between selected and normal forms on menu item 0.
 */
package com.garvira.ui.activity.main;

import android.os.Bundle;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.eventbus.event.TabRefreshEvent;
import com.ralrobex.eventbus.event.ToolTabEvent;
import com.ralrobex.function.boost.BoostLauncher;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.Statistic103;

public class TabMainActivity extends DefaultMainActivity {

    @BindView(R.id.ly_tab)
    BottomNavigationView mBottomNavigationView;
    private boolean needsCleanTabReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the fragment provider, so it must run before showFragment is reached
        // through onTabSelected.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secure_tab_layout);
        ButterKnife.bind(this);

        // Defaults to the clean tab; a saved state restores the id stored by onSaveInstanceState.
        int curTabId = R.id.tab_clean;
        if (savedInstanceState != null) {
            curTabId = savedInstanceState.getInt("SavedCurTabId", R.id.tab_clean);
        }
        onTabSelected(false, curTabId);
        mBottomNavigationView.setItemIconTintList(null);
        // The item is selected before the listener is attached, so restoring it does not run
        // onTabSelected a second time or upload a click statistic.
        mBottomNavigationView.setSelectedItemId(curTabId);
        mBottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        return onTabSelected(true, item.getItemId());
                    }
                }
        );

        SecureApplication.getEventBus().register(eventListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsCleanTabReset) {
            resetToCleanTab();
            needsCleanTabReset = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The boost launcher is released whenever the activity stops, not only when it is
        // destroyed.
        BoostLauncher.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SecureApplication.getEventBus().unregister(eventListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreate reads back.
        outState.putInt("SavedCurTabId", mBottomNavigationView.getSelectedItemId());
        super.onSaveInstanceState(outState);
    }

    /**
     * Tab ids not listed leave tabName at Integer.MIN_VALUE and show no fragment. The method
     * always returns true, which lets the navigation view mark the item as selected.
     */
    private boolean onTabSelected(boolean byUserClick, int tabId) {
        @Tabs
        int tabName = Integer.MIN_VALUE;
        switch (tabId) {
            case R.id.tab_clean:
                tabName = Tabs.Clean;
                showFragment(R.id.container, tabName);

                setCleanTabSelectedIcon();
                break;

            case R.id.tab_tool:
                tabName = Tabs.Tool;
                showFragment(R.id.container, tabName);

                setCleanTabNormalIcon();
                ToolTabEvent.post();
                break;

            case R.id.tab_mine:
                tabName = Tabs.Mine;
                showFragment(R.id.container, tabName);
                setCleanTabNormalIcon();
                break;
        }

        if (byUserClick) {
            Statistic103.uploadTabClick(tabName);
        }
        return true;
    }

    /**
     * A plain object whose onEventMainThread method receives TabRefreshEvent from the bus it is
     * registered with in onCreate.
     */
    private final Object eventListener = new Object() {
        public void onEventMainThread(TabRefreshEvent event) {
            resetToCleanTab();
        }
    };

    /**
     * Does nothing when the clean tab is already current, which avoids re-showing its fragment.
     */
    private void resetToCleanTab() {
        int result = getCurrentTab();
        if (result != Tabs.Clean) {
            mBottomNavigationView.setSelectedItemId(R.id.tab_clean);
            setCleanTabSelectedIcon();
            onTabSelected(false, R.id.tab_clean);
        }
    }

    private void setCleanTabSelectedIcon() {
        Menu menu = mBottomNavigationView.getMenu();
        // Menu item 0 is treated as the clean tab, so reordering the menu would swap the icon on
        // the wrong item.
        MenuItem item = menu.getItem(0);
        item.setIcon(R.drawable.tab_clean_selected);
    }

    private void setCleanTabNormalIcon() {
        Menu menu = mBottomNavigationView.getMenu();
        MenuItem item = menu.getItem(0);
        item.setIcon(R.drawable.tab_clean);
    }

    @Override
    protected boolean shouldRecreateFragments() {
        return false;
    }

}
