/*
 * A single shared instance of BannerAdSource with no behaviour of its own.
 */
package com.ralrobex.ad.commerce.view;

/**
 * A source of the red-packet banner.
 */
public class HongBaoBannerSourceL extends BannerAdSource {
    public static final HongBaoBannerSourceL INSTANCE = new HongBaoBannerSourceL();
}
