/*
 * A shared filler instance whose accepts and fill are the interface defaults, unchanged.
 */
package com.ralrobex.ad.commerce.view;

/**
 * A way the red-packet banner is put into its container.
 */
public class HongBaoBannerSourceD implements BannerAdSourceItem {
    public static final HongBaoBannerSourceD INSTANCE = new HongBaoBannerSourceD();
}
