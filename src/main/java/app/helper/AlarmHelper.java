/*
 * Looks up the CustomAlarm held under one fixed name, so callers of this helper share that alarm.
 */
package app.helper;

import android.content.Context;

import com.cs.bd.commerce.util.CustomAlarm;
import com.cs.bd.commerce.util.CustomAlarmManager;

public class AlarmHelper {
    public static CustomAlarm getAlarm(Context context) {
        return CustomAlarmManager.getInstance(context).getAlarm("DalneTroSdk");
    }
}
