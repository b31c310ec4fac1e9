/*
 * Gives one shared answer to whether commerce ads show; callers ask the singleton, and the answer
 * never changes.
 */
package com.ralrobex.ad.commerce;

/**
 * Whether the commerce ads (interstitials and banners of the host pages) may be shown.
 */
public class CommerceAbManager {
    private static final CommerceAbManager INSTANCE = new CommerceAbManager();

    public static CommerceAbManager getInstance() {
        return INSTANCE;
    }

    /**
     * No AB group of the tree turns the commerce ads off, so they are on.
     */
    public boolean isAdEnabled() {
        return true;
    }
}
