/*
 * Tracks which activities are in the resumed state by way of broadcasts. registerLifecycle hooks
 * an Application so each resume, pause, stop and destroy sends an intent carrying a code from 1 to
 * 4, a per-instance key and two flags. onReceive validates the intent, and handleLife adds the key
 * on resume and removes it on pause. isAnyActive reads the resulting set.
 */
package com.cs.bd.dalnetro.core.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import dalnetro.sdk.util.ActivityLifeHandle;

import flow.frame.receiver.BaseReceiver;

import frame.base.broadcast.Broadcaster;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ActivityLifeReceiver extends BaseReceiver {

  public static final String ACTION = ActivityLifeReceiver.class.getCanonicalName() + ".ACTION";

  /**
   * Stays false until the first valid event, letting isAnyActive tell "nothing received yet" apart
   * from "nothing resumed".
   */
  public volatile boolean mReceived;

  /**
   * Wrapped as a synchronized set, so each add, remove and isEmpty call on it is serialized.
   */
  public final Set<String> mActivePaths = Collections.synchronizedSet(new HashSet<String>());

  public ActivityLifeReceiver() {
    super("ActivityLifeReceiver", ACTION);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);
    final int life = intent.getIntExtra("life", -1);
    final String path = intent.getStringExtra("path");
    final boolean fromClient = intent.getBooleanExtra("from_client", false);
    final boolean isFinishing = intent.getBooleanExtra("is_finishing", false);
    // 1 resumed, 2 paused, 3 stopped, 4 destroyed
    if (life < 1 || TextUtils.isEmpty(path)) {
      return;
    }
    mReceived = true;
    handleLife(life, path, fromClient, isFinishing);
  }

  public boolean isAnyActive() {
    // Returns true before any event arrives, so the state counts as active until an event says
    // otherwise.
    return !mActivePaths.isEmpty() || !mReceived;
  }

  public void handleLife(final int life, final String path, final boolean fromClient, final boolean isFinishing) {
    if (1 == life) {
      mActivePaths.add(path);
    } else if (2 == life) {
      mActivePaths.remove(path);
    }
  }

  public static ActivityLifeHandle registerLifecycle(final Application app, final boolean fromClient) {
    final ActivityLifeHandle lifeCallback = new ActivityLifeHandle() {
      @Override
      public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        final String path = getActivityKey(activity);
        sendLifeEvent(app, 4, path, fromClient, activity.isFinishing());
      }

      @Override
      public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        final String path = getActivityKey(activity);
        sendLifeEvent(app, 2, path, fromClient, activity.isFinishing());
      }

      @Override
      public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        final String path = getActivityKey(activity);
        sendLifeEvent(app, 1, path, fromClient, activity.isFinishing());
      }

      @Override
      public void onActivityStopped(Activity activity) {
        super.onActivityStopped(activity);
        final String path = getActivityKey(activity);
        sendLifeEvent(app, 3, path, fromClient, activity.isFinishing());
      }
    };
    app.registerActivityLifecycleCallbacks(lifeCallback);
    return lifeCallback;
  }

  public static String getActivityKey(Activity activity) {
    // Adding the hash code keeps two live instances of the same activity class as separate keys,
    // so pausing one does not drop the other.
    return activity.getClass().getCanonicalName() + "_" + activity.hashCode();
  }

  public static void sendLifeEvent(final Context context, final int life, final String path, final boolean fromClient, final boolean isFinishing) {
    Intent intent = new Intent(ACTION);
    intent.putExtra("life", life);
    intent.putExtra("path", path);
    intent.putExtra("from_client", fromClient);
    intent.putExtra("is_finishing", isFinishing);
    Broadcaster.get(context, false).send(intent);
  }
}
