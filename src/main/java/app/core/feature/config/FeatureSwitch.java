/*
 * Reports the support check from NotificationToggleChecker unchanged.
 */
package app.core.feature.config;

import com.ralrobex.notification.toggle.NotificationToggleChecker;

/**
 * Whether the notification-bar toggle can be offered.
 */
public class FeatureSwitch {

    public static boolean isEnabled() {
        return NotificationToggleChecker.isSupported();
    }
}
