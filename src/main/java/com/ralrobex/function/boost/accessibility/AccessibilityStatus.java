/*
 * Tells whether the system has an accessibility manager and whether this app's service appears in
 * the secure setting that lists the enabled accessibility services.
 */
package com.ralrobex.function.boost.accessibility;

import android.content.Context;
import android.provider.Settings;

import com.garvira.application.SecureApplication;

/**
 * Whether the app's accessibility service is turned on in the system settings.
 */
public class AccessibilityStatus {

    private static final AccessibilityStatus INSTANCE = new AccessibilityStatus();

    public static AccessibilityStatus getInstance() {
        return INSTANCE;
    }

    /** The system has an accessibility manager to turn the service on in. */
    public boolean isAvailable() {
        return SecureApplication.getAppContext().getSystemService(Context.ACCESSIBILITY_SERVICE) != null;
    }

    public boolean isServiceEnabled() {
        Context context = SecureApplication.getAppContext();
        // The setting holds component names in the form "package/class", separated by colons. It
        // is null when no service is on.
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Any of this package's services counts. The trailing "/" keeps a package whose name
        // merely starts with this one from matching.
        return services != null && services.contains(context.getPackageName() + "/");
    }
}
