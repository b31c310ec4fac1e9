/*
 * Holds no state: every call looks up CommerceAd's banner displayer, so all loaders share one
 * requester. bindActivity ignores the activity and only starts a load. showAd passes adPos as the
 * uuid and description as the entry id to the displayer's fill.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.ad.commerce.view.BannerAdRequester;

/**
 * A result page's banner, over the common banner displayer: the page binds itself on open, which
 * starts the load, and shows the banner once it is available.
 */
public class CommerceAdLoader {

    public void bindActivity(Activity activity) {
        getRequester().load();
    }

    public boolean isAvailable() {
        return getRequester().isLoaded();
    }

    /**
     * Returns the position of the item that filled the container, or 0.
     */
    public int showAd(FragmentActivity activity, ViewGroup container, String adPos, String description) {
        return CommerceAd.getBannerDisplayer().fill(activity, container, adPos, description);
    }

    public BannerAdRequester getRequester() {
        return CommerceAd.getBannerDisplayer().getRequester();
    }
}
