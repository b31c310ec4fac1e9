/*
 * A singleton that asks AbManager whether the ad-function setting should be offered.
 */
package app.core.function.ad.control;

import com.ralrobex.function.clean.activity.AbManager;

/**
 * Whether the settings offer the switch of the app's ad functions (an AB test decides).
 */
public class AdFunctionManager {

    private static final AdFunctionManager INSTANCE = new AdFunctionManager();

    public static AdFunctionManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdFunctionSupported() {
        // Read on every call, so the answer follows the current AB result.
        return AbManager.getInstance().isFunctionAdSettingEnabled();
    }
}
