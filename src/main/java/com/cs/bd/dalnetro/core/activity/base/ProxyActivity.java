/*
 * Makes an activity the host for a ProxyDelegate that is built from this activity and supplies the
 * proxy and its readiness. The host side reports itself as both the activity and the host context,
 * and declares no parent proxy.
 */
package com.cs.bd.dalnetro.core.activity.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import flow.frame.activity.AbsProxyActivity;
import flow.frame.activity.ActivityProxy;
import flow.frame.activity.ProxyDelegate;

public abstract class ProxyActivity extends AbsProxyActivity implements ProxyDelegate.Host {

    public ProxyDelegate mDelegate = new ProxyDelegate(this, true);

    @NonNull
    @Override
    public ActivityProxy getProxy() {
        return mDelegate.getProxy();
    }

    @Override
    public boolean isProxyReady() {
        return mDelegate.isProxyReady();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ActivityProxy getParentProxy() {
        return null;
    }

    @Override
    public Context getHostContext() {
        return this;
    }
}
