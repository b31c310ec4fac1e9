/*
 * Runs one boost from a list of apps and tells the pages watching it how it goes. startBoost posts
 * the start events, then either ends at once for an empty list or hands the list to the
 * accessibility page (mode 2). Otherwise it stops the apps on a worker thread, reporting the apps
 * still left after each one. finish closes every path: it records the boost time, clears the
 * boosting flag and posts the released apps. The registered BoostManager instances and the two
 * volatile fields are the state the pages, the worker and AccessibilityBoostAidActivity share.
 */
package com.ralrobex.function.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.garvira.application.SecureApplication;
import com.ralrobex.core.SharedStore;
import com.ralrobex.eventbus.event.ReleasedAppsEvent;
import com.ralrobex.function.boost.accessibility.AccessibilityHelper;
import com.ralrobex.function.boost.activity.AccessibilityBoostAidActivity;
import com.ralrobex.function.boost.event.BoostCompleteEvent;
import com.ralrobex.function.boost.event.BoostRunningAppsEvent;
import com.ralrobex.function.boost.event.BoostStartEvent;
import com.ralrobex.model.app.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs a boost: the apps of the list are stopped one by one with the system's
 * killBackgroundProcesses (what Android lets an app do), the pages watching hear the apps left,
 * and the released apps are posted at the end, then the offer of the accessibility boost. Mode 2
 * is the accessibility boost, open once the app's accessibility service is on: the list goes to
 * AccessibilityBoostAidActivity, whose force stops end the run. A run that stopped no app is no
 * boost.
 */
public class BoostAidManager {
    /**
     * A boost counts as recent for 5 minutes.
     */
    static final long RECENT_MS = 5 * 60 * 1000L;
    private static final BoostAidManager INSTANCE = new BoostAidManager();
    /**
     * Copy-on-write, so main-thread notifications can walk the list while pages add or remove
     * themselves without a ConcurrentModificationException.
     */
    private final List<BoostManager> managers = new CopyOnWriteArrayList<>();
    private final BoostController controller = new BoostController();
    private volatile boolean boosting;
    /**
     * 0 until a boost that released at least one app has finished.
     */
    private volatile long lastBoostTime;

    public static BoostAidManager getInstance() {
        return INSTANCE;
    }

    void addManager(BoostManager manager) {
        managers.add(manager);
    }

    void removeManager(BoostManager manager) {
        managers.remove(manager);
    }

    public void setBoosting(boolean boosting) {
        this.boosting = boosting;
    }

    public boolean isBoosting() {
        return boosting;
    }

    public boolean isRecentlyBoosted() {
        // Example: a boost released apps at time T, so calls before T + 300000 ms report true. A
        // value of 0 means never.
        return lastBoostTime > 0 && System.currentTimeMillis() - lastBoostTime < RECENT_MS;
    }

    public int getBoostMode() {
        // Read again on every call, so turning the service on or off switches the mode of the next
        // run.
        return AccessibilityHelper.getInstance().isServiceEnabled() ? 2 : 1;
    }

    public BoostController getBoostController() {
        return controller;
    }

    public class BoostController {

        public void startBoost(final List<RunningAppInfo> apps) {
            // A private copy, so the caller's list is never changed. Null counts as an empty list.
            final List<RunningAppInfo> left = apps == null ? new ArrayList<RunningAppInfo>() : new ArrayList<>(apps);
            SecureApplication.getGlobalEventBus().post(new BoostStartEvent());
            // Watchers get their own copy, because left shrinks while the run goes on.
            SecureApplication.getGlobalEventBus().post(new BoostRunningAppsEvent(new ArrayList<>(left)));
            // Nothing to stop: finish runs with an empty list, so the boost time is untouched and
            // mode 1 posts a completion with false. Then each page hears onBoostEmpty.
            if (left.isEmpty()) {
                finish(left);
                for (BoostManager manager : managers) {
                    manager.onBoostEmpty();
                }
                return;
            }
            // In mode 2 finish is not called here. The accessibility page reads the list from
            // SharedStore and calls finish once it has walked every app.
            if (getBoostMode() == 2) {
                SharedStore.put("key_to_boost_running_apps", left);
                Context context = SecureApplication.getAppContext();
                context.startActivity(new Intent(context, AccessibilityBoostAidActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
            // Stops the apps off the calling thread, one system call per app.
            SecureApplication.execute(new Runnable() {
                @Override
                public void run() {
                    ActivityManager am = (ActivityManager) SecureApplication.getAppContext()
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<RunningAppInfo> released = new ArrayList<>();
                    // The loop walks a copy because left loses an app on every pass.
                    for (RunningAppInfo app : new ArrayList<>(left)) {
                        am.killBackgroundProcesses(app.packageName);
                        // killBackgroundProcesses returns nothing, so every app on the list counts
                        // as released once the call has been made.
                        released.add(app);
                        left.remove(app);
                        // A snapshot per step lets each main-thread notification show the list at
                        // that moment. Three apps give 2, then 1, then 0 apps left.
                        final List<RunningAppInfo> now = new ArrayList<>(left);
                        SecureApplication.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                for (BoostManager manager : managers) {
                                    manager.onRunningAppsChanged(now);
                                }
                            }
                        });
                    }
                    // finish runs on the worker thread, so its events are posted from there. The
                    // per-app notifications may still be queued on the main thread at that point.
                    finish(released);
                }
            });
        }

        /**
         * Ends the run with the apps it stopped. Without the accessibility service the done page
         * then offers it, to stop them for real once it is on.
         */
        public void finish(List<RunningAppInfo> released) {
            // Only a run that released at least one app counts for isRecentlyBoosted.
            if (!released.isEmpty()) {
                lastBoostTime = System.currentTimeMillis();
            }
            boosting = false;
            SecureApplication.getGlobalEventBus().post(new ReleasedAppsEvent(released));
            // In mode 2 no completion event is posted here; only the released apps are.
            if (getBoostMode() == 1) {
                SecureApplication.getGlobalEventBus().post(new BoostCompleteEvent(!released.isEmpty()));
            }
        }
    }
}
