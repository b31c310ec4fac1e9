/*
 * A shared instance relying entirely on the default accepts and fill of BannerAdSourceItem.
 */
package com.ralrobex.ad.commerce.view;

/**
 * A way the red-packet banner is put into its container.
 */
public class HongBaoBannerSourceK implements BannerAdSourceItem {
    public static final HongBaoBannerSourceK INSTANCE = new HongBaoBannerSourceK();
}
