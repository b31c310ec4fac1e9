/*
 * A shared BannerAdSource instance that inherits its loading and filling unchanged.
 */
package com.ralrobex.ad.commerce.view;

/**
 * A source of the red-packet banner.
 */
public class HongBaoBannerSourceO extends BannerAdSource {
    public static final HongBaoBannerSourceO INSTANCE = new HongBaoBannerSourceO();
}
