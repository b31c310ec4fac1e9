/*
 * Factory that the main page calls with a tab index to build that tab's fragment.
 */
package com.garvira.ui.activity.main;

import androidx.fragment.app.Fragment;

/**
 * Makes the fragment of a tab of the main page.
 */
public interface FragmentProvider {
    Fragment createFragment(int position);
}
