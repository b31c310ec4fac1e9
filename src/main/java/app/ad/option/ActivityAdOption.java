/*
 * Base for ad options that show an ad into an Activity through showAd. A loaded ad counts as fresh
 * for one hour: 60 * 60 * 1000 = 3,600,000 ms after createdAt.
 */
package app.ad.option;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Size;

import app.ad.core.AdType;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

public abstract class ActivityAdOption extends AdOption{
    public ActivityAdOption(String name, @Size(min = 1) AdType... adTypes) {
        super(name, adTypes);
    }

    abstract public void showAd(AdRequester requester, Activity curActivity, Context applicationContext, Object adObject);

    @Override
    public boolean isFresh(LoadedAd ad) {
        return System.currentTimeMillis() - ad.createdAt < 60 * 60 * 1000;
    }
}
