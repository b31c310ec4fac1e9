/*
 * Loads a banner requester, a platform interstitial and the wheel's bottom-ad cache under
 * Robolectric, then checks what each ends with. The banner must leave a view in a container, the
 * interstitial matched shown and closed counts, and the cache a loaded requester.
 */
package adlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.ad.commerce.view.ViewAdRequester;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ad.feed.BannerViewConsumer;
import ad.feed.TemplateBannerAdOpt;
import ad.interstitial.platform.InterstitialAdController;
import ad.wheel.cache.WheelBottomAdCache;
import app.ad.request.AdRequester;
import app.ads.AdRequesters;
import app.ads.InterstitialManager;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;

/**
 * The jobs of the WeChat-clean banner (ad.feed), the platform interstitial and the wheel's bottom
 * ad, run through the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRestJobsTest {
    private Application application;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        DalneTroCore.getInstance().context = application;
        DalneTroCore.getInstance().params = new SdkParams();
        // A FragmentActivity is built and resumed to host the views and ads.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void aBannerOfTheRegisteredTypesLoadsAndIsAttached() {
        ViewAdRequester banner = AdRequesters.getBannerRequester();
        assertTrue(banner.prepare());
        // Four seconds of main-looper time let the banner's load callbacks run before isLoaded2 is
        // read.
        idle(4);
        assertTrue(banner.isLoaded2());
        // The holder records the option that loaded; here it must be the template banner type.
        assertSame(TemplateBannerAdOpt.INSTANCE, banner.getHolder().option);

        FrameLayout container = new FrameLayout(activity);
        // These one-element arrays act as out-parameters the consumer writes to: fillState ends at
        // 1 and consumed at true.
        int[] fillState = {0};
        boolean[] consumed = {false};
        new BannerViewConsumer("banner", activity, fillState, null, "done", container, "pos")
                .onLoaded(banner, consumed);
        // The consumer put exactly one view into the container, made by the same option that
        // loaded the ad.
        assertEquals(1, container.getChildCount());
        assertSame(TemplateBannerAdOpt.INSTANCE, banner.getAdViewProvider());
        assertEquals(1, fillState[0]);
        assertTrue(consumed[0]);
    }

    @Test
    public void anInterstitialOfThePlatformShowsAndCloses() {
        InterstitialAdController interstitial = InterstitialManager.getInstance(activity, 1).getAdHelper();
        // Index 0 counts onShown and index 1 counts onClosed.
        final int[] shownClosed = {0, 0};
        interstitial.setListener(new AdRequester.AdRequesterListener() {
            @Override
            public void onShown(AdRequester client) {
                shownClosed[0]++;
            }

            @Override
            public void onClosed(AdRequester client) {
                shownClosed[1]++;
            }
        });
        assertTrue(interstitial.prepare());
        idle(4);
        assertTrue(interstitial.isLoaded2());
        assertTrue(interstitial.showAd(activity, activity));
        // One more second of looper time lets the show and close callbacks arrive; each must fire
        // exactly once.
        idle(1);
        assertEquals(1, shownClosed[0]);
        assertEquals(1, shownClosed[1]);
    }

    @Test
    public void theWheelBottomAdLoadsAndIsKeptForTheNextConsume() {
        // After consumeCache and two seconds of looper time, the shared cache holds a loaded
        // requester for the next consume.
        WheelBottomAdCache cache = WheelBottomAdCache.getInstance(application);
        cache.consumeCache();
        idle(2);
        assertNotNull(cache.getRequester());
        assertTrue(cache.getRequester().isLoaded2());
    }
}
