/*
 * Records in preferences whether the user turned the accessibility service on from the app's
 * guide.
 */
package com.ralrobex.function.boost.accessibility;

import com.ralrobex.core.AppCore;

/**
 * Remembers that the user turned the accessibility service on from the app's guide.
 */
public class AccessibilityToggle {

    public static void setOpened(boolean opened) {
        AppCore.getInstance().getPreferences().putBoolean("key_was_open_auto", opened);
    }
}
