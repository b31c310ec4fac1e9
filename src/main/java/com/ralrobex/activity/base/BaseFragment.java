/*
 * The host link comes only through the constructor. A fragment made by the no-argument
 * constructor, as the fragment framework does when it recreates one, therefore has no host:
 * startFragment does nothing and closePage finishes the activity. The host activity calls the
 * public handle methods, which forward to the protected hooks that subclasses override.
 */
package com.ralrobex.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A page fragment: it finds its views, asks its host to open another fragment or to close the page,
 * and may take the back key and a new intent.
 */
public class BaseFragment extends Fragment {
    private FragmentHost host;

    public BaseFragment() {
    }

    public BaseFragment(FragmentHost host) {
        this.host = host;
    }

    public View findView(int id) {
        // Returns null before the view is created and after it is destroyed.
        return getView() == null ? null : getView().findViewById(id);
    }

    public void startFragment(Class<? extends BaseFragment> fragmentClass, Bundle args) {
        // Without a host the request is silently dropped.
        if (host != null) {
            host.startFragment(fragmentClass, args);
        }
    }

    /**
     * Closes through the host, or finishes the activity when there is none.
     */
    public void closePage() {
        if (host != null) {
            host.closePage();
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * True when the fragment took the back key.
     */
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * For the host activity: whether this fragment took the back key.
     */
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    protected void onNewIntent(Intent intent) {
    }

    /**
     * For the host activity: hands it a new intent.
     */
    public void handleNewIntent(Intent intent) {
        onNewIntent(intent);
    }
}
