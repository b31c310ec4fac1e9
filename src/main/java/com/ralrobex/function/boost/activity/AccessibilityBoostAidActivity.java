/*
 * Walks the list of apps to boost, which BoostAidManager left in SharedStore, one app at a time.
 * openNext opens an app's details settings, where the accessibility service presses force stop and
 * OK. The service then brings this page back through onNewIntent with EXTRA_STOPPED, which moves
 * the walk on. Once every app has been opened, the apps that were stopped go to
 * BoostController.finish and the page closes. The service acts only while the boosting flag is on,
 * and this page switches that flag on and off.
 */
package com.ralrobex.function.boost.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.core.SharedStore;
import com.ralrobex.function.boost.BoostAidManager;
import com.ralrobex.function.boost.accessibility.AccessibilityUtils;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.model.app.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accessibility boost page: while boosting it opens the details page of each app the done page
 * left in SharedStore, where the accessibility service presses force stop and its confirmation and
 * comes back here (EXTRA_STOPPED) for the next app. At the end the stopped apps are the boost's
 * release, and the page closes.
 */
public class AccessibilityBoostAidActivity extends Activity {
    public static final String EXTRA_STOPPED = "extra_stopped";
    /**
     * Filled once in onCreate, and never changed after that.
     */
    private final List<RunningAppInfo> apps = new ArrayList<>();
    private final List<RunningAppInfo> released = new ArrayList<>();
    /**
     * Index of the next app to open, always one past the app now on screen.
     */
    private int next;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<RunningAppInfo> list = (List<RunningAppInfo>) SharedStore.get("key_to_boost_running_apps");
        if (list != null) {
            apps.addAll(list);
        }
        // Switched on before the first details page opens, so the service acts on its very first
        // event.
        BoostAccessibilityService.setBoosting(true);
        openNext();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra(EXTRA_STOPPED, false)) {
            // next - 1 is the app just shown. Example: after apps[0] was opened, next is 1, so a
            // stopped result adds apps[0].
            released.add(apps.get(next - 1));
        }
        openNext();
    }

    private void openNext() {
        // An empty or missing list skips straight to the end, which gives finish an empty release.
        if (next < apps.size()) {
            AccessibilityUtils.openAppDetailsSettings(this, apps.get(next++).packageName);
            return;
        }
        BoostAccessibilityService.setBoosting(false);
        // The boosting flag is already off here, so late events from settings are ignored.
        BoostAidManager.getInstance().getBoostController().finish(released);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The walk ends when its page goes, however it goes.
        BoostAccessibilityService.setBoosting(false);
        super.onDestroy();
    }
}
