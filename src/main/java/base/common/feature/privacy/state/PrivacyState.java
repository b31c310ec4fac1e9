/*
 * One boolean in the private preferences file "privacy_state", read afresh on each call through
 * the application context, so a fresh install reads false.
 */
package base.common.feature.privacy.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvira.application.SecureApplication;

/**
 * Whether the user has agreed to the privacy policy, kept across starts.
 */
public class PrivacyState {

    private static final String PREFS = "privacy_state";
    private static final String KEY_ACCEPTED = "key_privacy_accepted";

    private static SharedPreferences prefs() {
        return SecureApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAccepted() {
        return prefs().getBoolean(KEY_ACCEPTED, false);
    }

    public static void setAccepted(boolean accepted) {
        // apply writes in the background, but the next isAccepted already sees the new value.
        prefs().edit().putBoolean(KEY_ACCEPTED, accepted).apply();
    }
}
