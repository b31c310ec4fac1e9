/*
 * Holds one page's container and its candidate items. fill reads the requester's held ad and tries
 * the items in order until one places it, reporting back through two arrays that the caller
 * shares.
 */
package com.ralrobex.ad.commerce.view;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.ad.request.LoadedAd;
import app.ad.util.AdLog;

/**
 * Puts a requester's loaded banner into one container, with the first item that accepts it.
 * The item's position (from 1) goes to showedAdIndex[0]; 0 means nothing was filled.
 */
public class BannerFiller {
    private final String tag;
    private final FragmentActivity activity;
    /**
     * A one-element array owned by the caller; it is written only on success.
     */
    private final int[] showedAdIndex;
    private final BannerAdSourceItem[] items;
    private final String entryId;
    private final ViewGroup container;
    private final String uuid;

    public BannerFiller(String tag, FragmentActivity activity, int[] showedAdIndex, BannerAdSourceItem[] items,
                        String entryId, ViewGroup container, String uuid) {
        this.tag = tag;
        this.activity = activity;
        this.showedAdIndex = showedAdIndex;
        this.items = items;
        this.entryId = entryId;
        this.container = container;
        this.uuid = uuid;
    }

    /**
     * consumed[0] is set when the banner went into the container.
     */
    public boolean fill(BannerAdRequester requester, boolean[] consumed) {
        LoadedAd loaded = requester.getHolder();
        // With no ad, no activity or a finishing activity, the call ends without touching either
        // array.
        if (loaded == null || activity == null || activity.isFinishing()) {
            return false;
        }
        for (int i = 0; i < items.length; i++) {
            // Example: items {C, D} and an express banner whose view is null make both fill calls
            // return false. fill then returns false and showedAdIndex[0] keeps its old value,
            // since fill never writes 0 itself.
            if (items[i].accepts(loaded) && items[i].fill(container, loaded)) {
                showedAdIndex[0] = i + 1;
                consumed[0] = true;
                AdLog.d(tag, "fill: entry ", entryId, " uuid ", uuid, " item ", i + 1);
                return true;
            }
        }
        return false;
    }
}
