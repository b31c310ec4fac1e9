/*
 * A shared instance that places banners using only the interface's default accepts and fill.
 */
package com.ralrobex.ad.commerce.view;

/**
 * A way the red-packet banner is put into its container.
 */
public class HongBaoBannerSourceC implements BannerAdSourceItem {
    public static final HongBaoBannerSourceC INSTANCE = new HongBaoBannerSourceC();
}
