package com.ralrobex.ad.ads.impl.primary;

import com.ralrobex.ad.ads.BaseAd;

/**
 * The ad of the primary source of a slot.
 */
public class PrimaryAd extends BaseAd {
}
