/*
 * Shows the guide layout and finishes when its root view is tapped.
 */
package com.garvira.ui.activity.main;

import android.os.Bundle;
import android.view.View;

import com.garvira.R;
import com.ralrobex.activity.BaseActivity;

/**
 * A see-through guide shown above the app's system settings page: it tells where to turn on
 * storage, and closes on a tap.
 */
public class TransGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_guide);
        // The listener sits on the root, so a tap anywhere on the guide closes it; back closes it
        // as for any activity.
        findViewById(R.id.trans_guide_root).setOnClickListener((View v) -> finish());
    }
}
