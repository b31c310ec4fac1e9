/*
 * Base for options shown through an Activity by showAd. It keeps AdOption's isFresh, which returns
 * true, so its ads never expire unless a subclass overrides it.
 */
package app.ad.option;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Size;

import app.ad.core.AdType;
import app.ad.request.AdRequester;

public abstract class ExpiringAdOption extends AdOption {

    public ExpiringAdOption(String name, @Size(min = 1) AdType... adTypes) {
        super(name, adTypes);
    }

    abstract public void showAd(AdRequester requester, Activity act, Context applicationContext, Object adObject);

}
