// Stand-in for the maker's separate ad SDK (outside code, not on a public registry).
package com.cs.bd.ad.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.ref.WeakReference;

/**
 * A context for ad loads that also carries the activity an ad may need. The activity is held
 * weakly, so a requester kept for the whole process does not keep a finished page alive.
 */
public class SdkAdContext extends ContextWrapper {

    private final WeakReference<Activity> activity;

    public SdkAdContext(Context base, Activity activity) {
        super(base);
        this.activity = new WeakReference<>(activity);
    }

    /**
     * The activity given at construction, or null once it is gone.
     */
    public Activity getActivity() {
        return activity.get();
    }

    /**
     * Whether native ads get the activity rather than this context; subclasses may turn it off.
     */
    public boolean needPassActivity2FbNativeAd() {
        return true;
    }
}
