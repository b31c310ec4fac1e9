/*
 * One shared settings object, passed to every banner and interstitial requester.
 */
package com.ralrobex.ad.commerce;

import dalnetro.sdk.SdkParams;

/**
 * The ad-loader settings the commerce requesters are built with.
 */
public class AdSettings extends SdkParams {
    public static final AdSettings DEFAULT = new AdSettings();
}
