/*
 * Keeps one displayer per module id, and within it one banner requester that is built lazily and
 * rebuilt once it is destroyed or spent. prepare and isReady load and query the requester. show
 * and fill pass it to BannerFiller together with an empty position and a consumed flag, and
 * BannerFiller writes both. A spent banner is dropped and a fresh requester starts loading at
 * once, so the next page finds a load already under way.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.ad.commerce.view.BannerAdRequester;
import com.ralrobex.ad.commerce.view.BannerAdSource;
import com.ralrobex.ad.commerce.view.BannerAdSourceItem;
import com.ralrobex.ad.commerce.view.BannerFiller;

/**
 * The common banner of the result pages: fills a container with the loaded banner and loads the
 * next one; with none loaded it starts a load and fills nothing.
 */
public class AdDisplayer {
    public static final BannerAdSource[] SOURCES = new BannerAdSource[]{new BannerAdSource()};
    /**
     * The same array object as SOURCES, seen through the item type that BannerFiller takes.
     */
    public static final BannerAdSourceItem[] SOURCE_ITEMS = SOURCES;

    private static AdDisplayer instance;

    private final Context context;
    private final int moduleId;
    private BannerAdRequester requester;

    private AdDisplayer(Context context, int moduleId) {
        this.context = context;
        this.moduleId = moduleId;
    }

    public static synchronized AdDisplayer getInstance(Context context, int moduleId) {
        // A call with a different module id replaces the displayer, and its requester along with
        // it.
        if (instance == null || instance.moduleId != moduleId) {
            instance = new AdDisplayer(context, moduleId);
        }
        return instance;
    }

    public BannerAdRequester getRequester() {
        if (requester == null || requester.isDestroyed()) {
            // A destroyed requester is replaced rather than reused, and each new one is given
            // three retries.
            requester = new BannerAdRequester("AdDisplayer", context, AdSettings.DEFAULT, moduleId, SOURCES);
            requester.setRetryCount(3);
        }
        return requester;
    }

    /**
     * Starts loading the banner a page opened now shows later.
     */
    public void prepare(Activity activity) {
        getRequester().load();
    }

    public boolean isReady() {
        return getRequester().isLoaded();
    }

    /**
     * Fills the container with the banner, as {@link #fill} does.
     */
    public int show(FragmentActivity activity, ViewGroup container, String adPos, String text) {
        // adPos goes in as the uuid and text as the entry id.
        return fill(activity, container, adPos, text);
    }

    /**
     * Returns the position of the item that filled the container, or 0.
     */
    public int fill(FragmentActivity activity, ViewGroup container, String uuid, String entryId) {
        BannerAdRequester current = getRequester();
        if (!current.isLoaded()) {
            current.load();
            return 0;
        }
        // One-element arrays act as out-parameters: BannerFiller writes the filled item's position
        // and whether the banner was spent.
        int[] showedAdIndex = new int[]{0};
        boolean[] consumed = new boolean[1];
        new BannerFiller("AdDisplayer", activity, showedAdIndex, SOURCE_ITEMS, entryId, container, uuid)
                .fill(current, consumed);
        if (consumed[0]) {
            // Clearing the field first makes getRequester build a new requester instead of
            // returning the spent one.
            requester = null;
            getRequester().load();
        }
        return showedAdIndex[0];
    }
}
