/*
 * Keeps a list of live activities by registering itself for lifecycle callbacks on the first
 * getInstance call: creation appends, destruction removes. finishIf walks a copy of that list and
 * finishes the matches, and getTopActivity reads its last entry. Activities created before the
 * first getInstance call are never in the list.
 */
package com.ralrobex.util;

import android.app.Activity;
import android.os.Bundle;

import com.garvira.application.SecureApplication;

import java.util.ArrayList;
import java.util.List;

import dalnetro.sdk.util.ActivityLifeHandle;
import framework.kit.util.function.Predicate;

/**
 * The app's open activities, in the order they were created, from the first getInstance on (the
 * application makes it at start).
 */
public class ActivityStack extends ActivityLifeHandle {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Synchronized so that two threads cannot both create an instance and register the callbacks
     * twice.
     */
    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
            SecureApplication.getInstance().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Finishes each open activity the predicate answers true for.
     */
    public void finishIf(Predicate<Activity, Boolean> predicate) {
        // Iterates a copy, so any removal from the live list during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Boolean.TRUE.equals treats a null answer as false, and activities that are already
            // finishing are not finished again.
            if (Boolean.TRUE.equals(predicate.apply(activity)) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivities(Predicate<Activity, Boolean> predicate) {
        finishIf(predicate);
    }

    /**
     * The activity created last that is still open, or null.
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
