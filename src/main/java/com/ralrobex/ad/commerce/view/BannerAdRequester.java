/*
 * Passes the banner options to AdRequester unchanged; loading lives there, and BannerFiller later
 * puts the loaded banner into a container.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;

import app.ad.option.AdOption;
import flow.frame.ad.requester.AdRequester;
import flow.frame.lib.Env;

/**
 * A banner slot of the commerce pages.
 */
public class BannerAdRequester extends AdRequester {

    public BannerAdRequester(String tag, Context context, Env env, int moduleId, AdOption... sources) {
        super(tag, context, env, moduleId, sources);
    }
}
