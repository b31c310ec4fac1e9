/*
 * Keeps one banner requester per pool, built lazily with the pool's name, AdDisplayer's sources
 * and three retries, and rebuilt once it is destroyed. preload and fillAd start loads. fillAd
 * hands the loaded requester to BannerFiller; when BannerFiller reports the banner spent, the pool
 * drops that requester and loads a fresh one right away.
 */
package com.ralrobex.ad.commerce;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.ad.commerce.view.BannerAdRequester;
import com.ralrobex.ad.commerce.view.BannerFiller;

/**
 * One banner slot kept loaded for a placement.
 */
public class BaseBannerAdPool {
    private final String name;
    private final Context context;
    private final int moduleId;
    private BannerAdRequester requester;

    protected BaseBannerAdPool(String name, Context context, int moduleId) {
        this.name = name;
        this.context = context;
        this.moduleId = moduleId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public BannerAdRequester getRequester() {
        if (requester == null || requester.isDestroyed()) {
            requester = new BannerAdRequester(name, context, AdSettings.DEFAULT, moduleId, AdDisplayer.SOURCES);
            requester.setRetryCount(3);
        }
        return requester;
    }

    public void preload() {
        getRequester().load();
    }

    public boolean isLoading() {
        // Goes through getRequester, so asking can build a requester, but it never starts a load.
        return getRequester().isLoading();
    }

    /**
     * Fills the container with the loaded banner; returns the position of the item that filled
     * it, or 0 (then a load starts).
     */
    public int fillAd(FragmentActivity activity, ViewGroup container, String uuid, String entryId) {
        BannerAdRequester current = getRequester();
        if (!current.isLoaded()) {
            current.load();
            return 0;
        }
        // Out-parameters that BannerFiller writes: the filled item's position and whether the
        // banner was spent.
        int[] showedAdIndex = new int[]{0};
        boolean[] consumed = new boolean[1];
        new BannerFiller(name, activity, showedAdIndex, AdDisplayer.SOURCE_ITEMS, entryId, container, uuid)
                .fill(current, consumed);
        if (consumed[0]) {
            // Nulling the field first forces getRequester to build a new requester for the next
            // load.
            requester = null;
            getRequester().load();
        }
        return showedAdIndex[0];
    }
}
