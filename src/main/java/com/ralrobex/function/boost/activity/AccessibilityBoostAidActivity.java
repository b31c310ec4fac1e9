package com.ralrobex.function.boost.activity;

import android.app.Activity;
import android.os.Bundle;

import com.ralrobex.core.SharedStore;
import com.ralrobex.function.boost.BoostAidManager;
import com.ralrobex.model.app.RunningAppInfo;

import java.util.List;

/**
 * The accessibility boost page: it boosts the apps the done page left in SharedStore and closes.
 */
public class AccessibilityBoostAidActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<RunningAppInfo> apps = (List<RunningAppInfo>) SharedStore.get("key_to_boost_running_apps");
        BoostAidManager.getInstance().getBoostController().startBoost(apps);
        finish();
    }
}
