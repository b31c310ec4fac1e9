package com.ralrobex.ad.commerce.view;

import app.ad.option.tt.TTBannerAdOption;

/**
 * A banner a commerce requester loads (an express banner of the ad layer); it can also put the
 * banner it loaded into a page.
 */
public class BannerAdSource extends TTBannerAdOption implements BannerAdSourceItem {
}
