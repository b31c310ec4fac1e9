package com.ralrobex.ad.ads;

/**
 * An ad of the app's ad slots.
 */
public abstract class BaseAd {
}
