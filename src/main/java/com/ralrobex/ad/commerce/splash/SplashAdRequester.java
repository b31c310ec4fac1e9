/*
 * Hands the tag, context, environment, module id and splash options straight to AdRequester; every
 * loading step belongs to the base class.
 */
package com.ralrobex.ad.commerce.splash;

import android.content.Context;

import app.ad.splash.SplashAdOpt;
import flow.frame.ad.requester.AdRequester;
import flow.frame.lib.Env;

/**
 * The splash slot, over the ad layer's splash options.
 */
public class SplashAdRequester extends AdRequester {

    public SplashAdRequester(String tag, Context context, Env env, int moduleId, SplashAdOpt... sources) {
        super(tag, context, env, moduleId, sources);
    }
}
