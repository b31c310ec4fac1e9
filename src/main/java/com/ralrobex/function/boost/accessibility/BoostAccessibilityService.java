/*
 * The app's accessibility service drives the force stop of each app during an accessibility boost.
 * Each event from the settings app moves a two-step state: first press the force-stop button found
 * by its localized text, then press the confirmation dialog's positive button. After either step
 * it reopens AccessibilityBoostAidActivity with whether the app was stopped, so the page can open
 * the next app. The static boosting flag, set by that page, limits all of this to a run.
 * Connecting and destroying post the service's state to the pages.
 */
package com.ralrobex.function.boost.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.garvira.application.SecureApplication;
import com.ralrobex.eventbus.event.AccessibilityStateEvent;
import com.ralrobex.function.boost.activity.AccessibilityBoostAidActivity;

import java.util.Collections;
import java.util.List;

/**
 * The app's accessibility service. Its being on is what opens the accessibility boost (mode 2);
 * boosting marks a run in progress, during which it presses, on each app details page of the
 * settings app, the force-stop button (found by the settings app's own text) and then the
 * confirmation's OK, and sends the boost page on to the next app. It tells the pages when it is
 * turned on or off.
 */
public class BoostAccessibilityService extends AccessibilityService {
    static final String SETTINGS_PACKAGE = "com.android.settings";
    /**
     * The name of a string resource in the settings app, turned into that app's localized button
     * text, so the search works in any language.
     */
    private static final List<String> FORCE_STOP_NAMES = Collections.singletonList("force_stop");
    /**
     * The dialog's positive button.
     */
    private static final List<String> CONFIRM_IDS = Collections.singletonList("android:id/button1");
    /**
     * Static and volatile, because the boost page sets it from another component.
     */
    private static volatile boolean boosting;
    private final NodeRecycler recycler = new NodeRecycler();
    /**
     * false while looking for force stop, true while waiting for its confirmation.
     */
    private boolean confirming;

    public static void setBoosting(boolean value) {
        boosting = value;
    }

    public static boolean isBoosting() {
        return boosting;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        SecureApplication.getGlobalEventBus().post(new AccessibilityStateEvent(true));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // String.valueOf turns a missing package name into "null", so such events are ignored
        // rather than throwing.
        if (!boosting || !SETTINGS_PACKAGE.equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        if (!confirming) {
            AccessibilityNodeInfo forceStop = AccessibilityUtils.findNodeByAnyText(getRootInActiveWindow(),
                    AccessibilityUtils.getStringResources(this, FORCE_STOP_NAMES, SETTINGS_PACKAGE), recycler);
            // Counts as a step only when the button exists, is enabled and accepted the click. A
            // disabled button, as for an app that is already stopped, gives false.
            confirming = forceStop != null && forceStop.isEnabled()
                    && forceStop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            if (!confirming) {
                // Without a press there is no dialog to wait for, so the page moves on and this
                // app counts as not stopped.
                nextApp(false);
            }
            return;
        }
        // Cleared before the search, so a failed confirmation still leaves the next app starting
        // from the force-stop step.
        confirming = false;
        AccessibilityNodeInfo confirm = AccessibilityUtils.findNodeByAnyViewId(getRootInActiveWindow(), CONFIRM_IDS, recycler);
        // The app counts as stopped only if the positive button was found and clicked.
        nextApp(confirm != null && confirm.performAction(AccessibilityNodeInfo.ACTION_CLICK));
    }

    private void nextApp(boolean stopped) {
        // CLEAR_TOP with SINGLE_TOP brings back the boost page that is already open and calls its
        // onNewIntent, rather than creating a new page that would start the list over.
        startActivity(new Intent(this, AccessibilityBoostAidActivity.class)
                .putExtra(AccessibilityBoostAidActivity.EXTRA_STOPPED, stopped)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        // Posted before the parent's teardown, so pages hear that the service is off.
        SecureApplication.getGlobalEventBus().post(new AccessibilityStateEvent(false));
        super.onDestroy();
    }
}
