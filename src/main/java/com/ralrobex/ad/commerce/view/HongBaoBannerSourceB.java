/*
 * A single shared instance of a BannerAdSource, keeping every inherited banner behaviour
 * unchanged.
 */
package com.ralrobex.ad.commerce.view;

/**
 * A source of the red-packet banner.
 */
public class HongBaoBannerSourceB extends BannerAdSource {
    public static final HongBaoBannerSourceB INSTANCE = new HongBaoBannerSourceB();
}
