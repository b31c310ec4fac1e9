/*
 * Inflates the guide layout and wires its one button to the platform's accessibility settings
 * screen; the fragment keeps no state.
 */
package com.ralrobex.function.boost.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvira.R;
import com.ralrobex.activity.base.BaseFragment;
import com.ralrobex.function.boost.accessibility.AccessibilityUtil;

/**
 * Asks the user to turn on the accessibility boost; the button opens the system settings.
 */
public class AccessibilityGuideFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself;
        // attaching it here would add it twice.
        View root = inflater.inflate(R.layout.fragment_accessibility_guide, container, false);
        root.findViewById(R.id.accessibility_guide_open).setOnClickListener(
                v -> AccessibilityUtil.openAccessibilitySettings(v.getContext()));
        return root;
    }
}
