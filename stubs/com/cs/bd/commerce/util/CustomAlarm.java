// Stand-in for the maker's separate commerce utility SDK (outside code, not on a public registry).
package com.cs.bd.commerce.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.util.SparseArray;

/**
 * One named group of alarms, scheduled through android.app.AlarmManager. Each alarm has an id;
 * when it fires, its listener is called back with that id. Obtain one from CustomAlarmManager.
 */
public class CustomAlarm {

    public interface OnAlarmListener {
        void onAlarm(int id);
    }

    private static final String EXTRA_ID = "alarm_id";

    private final Context context;
    private final String name;
    private final String action;
    private final AlarmManager alarmManager;
    private final SparseArray<OnAlarmListener> listeners = new SparseArray<>();

    CustomAlarm(Context context, String name) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.action = this.context.getPackageName() + ".custom_alarm." + name;
        this.alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int id = intent.getIntExtra(EXTRA_ID, -1);
                OnAlarmListener listener;
                synchronized (listeners) {
                    listener = listeners.get(id);
                }
                if (listener != null) {
                    listener.onAlarm(id);
                }
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Fires alarm id after delay ms, then every interval ms. A wakeUp alarm wakes the device.
     * Setting an id again replaces its earlier schedule and listener.
     */
    public void alarmRepeat(int id, long delay, long interval, boolean wakeUp, OnAlarmListener listener) {
        synchronized (listeners) {
            listeners.put(id, listener);
        }
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_ID, id);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int type = wakeUp ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME;
        alarmManager.setRepeating(type, SystemClock.elapsedRealtime() + delay, interval, pi);
    }

    /**
     * Stores the next trigger time of this group in prefs (0 clears it).
     */
    public void saveTriggerTime(SharedPreferences prefs, long triggerTime) {
        prefs.edit().putLong("custom_alarm_trigger_" + name, triggerTime).apply();
    }
}
