/*
 * Static reads over the AppCore preference manager: the first-clean mark defaults to false and
 * this class only clears it, while the freed text is only read here and never set.
 */
package com.ralrobex.function.clean.state;

import com.ralrobex.core.AppCore;

/**
 * The first-clean mark (set while the first clean's pages are open) and the freed size text the
 * clean run left for the done page.
 */
public class CleanPageState {
    private static final String KEY_FIRST_CLEAN = "key_first_clean_mark";
    private static final String KEY_FREED_TEXT = "key_freed_size_text";

    public static boolean isFirstCleanMarked() {
        return AppCore.getInstance().getPreferenceManager().getBoolean(KEY_FIRST_CLEAN, false);
    }

    public static void clearFirstCleanMark() {
        AppCore.getInstance().getPreferenceManager().putBoolean(KEY_FIRST_CLEAN, false);
    }

    public static String getFreedSizeText() {
        return AppCore.getInstance().getPreferenceManager().getString(KEY_FREED_TEXT, "");
    }
}
