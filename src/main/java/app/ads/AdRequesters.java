/*
 * Static access to the shared banner requester and interstitial controller, built lazily with the
 * application context. Position ids switch between test and production values from AppConfig, and
 * the report methods send stats tagged by network state and load state.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.ralrobex.ad.commerce.view.ViewAdRequester;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.data.AppConfig;

import ad.interstitial.platform.InterstitialAdController;
import com.garvira.application.SecureApplication;
import app.stats.StatsReporter;

public class AdRequesters {
    public static ViewAdRequester bannerRequester;
    public static InterstitialAdController interstitialHelper;

    /**
     * Created on first call and given step 3; the null check is not synchronized.
     */
    public static ViewAdRequester getBannerRequester() {
        if (bannerRequester == null) {

            bannerRequester = new ViewAdRequester("WeChatCleanCompleteBanner", SecureApplication.getAppContext(),
                AdEnvironment.ENV, getBannerPositionId(), AdTypeRegistry.adTypes);
            bannerRequester.withStep(3);
        }
        return bannerRequester;
    }

    public static InterstitialAdController getInterstitialHelper() {
        if (interstitialHelper == null) {
            // Uses the default interstitial options, not InterstitialAdHelper, so this controller
            // has no auto-refresh on close.
            interstitialHelper = new InterstitialAdController("WeChatCleanInterstitial", SecureApplication.getAppContext(),
                AdEnvironment.ENV, getInterstitialPositionId(), InterstitialAdOpts.DEFAULT);
            interstitialHelper.withStep(3);
        }
        return interstitialHelper;
    }

    public static int getBannerPositionId() {
        // A test server gives 681 and any other server 8495; the interstitial id below follows the
        // same rule with 682 and 8493.
        return AppConfig.getInstance().isTestServer() ? 681 : 8495;
    }

    public static int getInterstitialPositionId() {
        return AppConfig.getInstance().isTestServer() ? 682 : 8493;
    }



    public static void reportBannerEvent(Activity context, String key) {
        if (!NetUtil.isNetWorkAvailable(context)) {
            StatsReporter.reportBanner("", key);
        } else if (getBannerRequester().isLoaded2()) {
            StatsReporter.reportBanner("", key);
        } else {
            StatsReporter.reportBanner("", key);
        }
    }

    public static void reportInterstitialEvent(Context context, String key) {
        if (!NetUtil.isNetWorkAvailable(context)) {
            // Status "1" means no network, "2" means the interstitial is loaded, and "3" means
            // online but not loaded; the network check runs first.
            StatsReporter.reportInterstitial("1", key);
        } else if (getInterstitialHelper().isLoaded2()) {
            StatsReporter.reportInterstitial("2", key);
        } else {
            StatsReporter.reportInterstitial("3", key);
        }
    }
}
