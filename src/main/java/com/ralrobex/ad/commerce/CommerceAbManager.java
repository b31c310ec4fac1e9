package com.ralrobex.ad.commerce;

/**
 * Whether the commerce ads (interstitials and banners of the host pages) may be shown.
 */
public class CommerceAbManager {
    private static final CommerceAbManager INSTANCE = new CommerceAbManager();

    public static CommerceAbManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return true;
    }
}
