/*
 * A single shared BannerAdSource instance; all banner behaviour is inherited as is.
 */
package com.ralrobex.ad.commerce.view;

/**
 * A source of the red-packet banner.
 */
public class HongBaoBannerSourceI extends BannerAdSource {
    public static final HongBaoBannerSourceI INSTANCE = new HongBaoBannerSourceI();
}
