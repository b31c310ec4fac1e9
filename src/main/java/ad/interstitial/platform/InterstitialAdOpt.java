/*
 * Base for interstitial ad options: each subclass shows its own ad object through the controller,
 * and may opt in to skipsOnceShow, which defaults to false.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;

import app.ad.core.AdType;

import app.ad.option.AdOption;

/**
 * <pre>
 * InterstitialAdOpt
 * 插屏广告
 * </pre>
 */

public abstract class InterstitialAdOpt extends AdOption {

    public abstract void show(InterstitialAdController controller, Activity activity, Context context, Object adObject);

    public boolean skipsOnceShow() {
        return false;
    }

    public InterstitialAdOpt(String strategyType, AdType... adTypes) {
        super(strategyType, adTypes);
    }

}
