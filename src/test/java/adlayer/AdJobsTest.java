/*
 * Drives the ad pools, a splash helper and a pool interstitial under Robolectric, advancing the
 * main looper so loads and shows can finish. Every test starts with the shared SDK core given the
 * application and fresh params.
 */
package adlayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;


import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ad.request.AdRequester;
import app.ad.request.ReadyListener;
import app.ad.splash.ContainerAdHelper;
import app.ad.splash.GdtSplashAdOpt;
import app.ads.pool.InterstitialPoolAd;
import app.ads.pool.PoolAd;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;

/**
 * The jobs of the ad layer, run through the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    private Application application;
    private Activity activity;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        // The core comes from getInstance, so these fields are overwritten before every test
        // rather than carried over.
        DalneTroCore.getInstance().context = application;
        DalneTroCore.getInstance().params = new SdkParams();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main-looper tasks that fall due within the given seconds of looper time, which lets
     * queued load and show callbacks fire.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void rewardVideoFromThePoolReportsRewardAndClose() {
        app.ad.pool.AdPool pool = app.ad.pool.AdPool.getInstance();
        pool.prepareAll();
        idle(1);
        PoolAd ad = pool.getReadyAd();
        assertNotNull(ad);
        // The first ad handed out by the shared pool comes from the TTRewardVideoAd type.
        assertTrue(ad.getHolder().adObject instanceof TTRewardVideoAd);
        // A one-element array lets the anonymous listener set a flag that the test reads.
        final boolean[] closed = {false};
        ReadyListener listener = new ReadyListener() {
            @Override
            public void onClosed(AdRequester slot) {
                closed[0] = true;
            }
        };
        ad.setListener(listener);
        assertTrue(ad.show2(activity, application));
        idle(1);
        // isReady on the listener is read here as the reward having been reported.
        assertTrue("rewarded", listener.isReady());
        assertTrue("closed", closed[0]);
    }

    @Test
    public void rewardVideoFallsBackToGdtWhenTtFails() {
        // A static switch on TTAdNative makes its loads fail; the finally block clears it so later
        // tests load normally.
        TTAdNative.failLoads = true;
        try {
            app.ad.pool.AdPool pool = new app.ad.pool.AdPool();
            pool.prepareAll();
            idle(1);
            PoolAd ad = pool.getReadyAd();
            // With the TT loads failing, the ready ad is a RewardVideoAD.
            assertTrue(ad.getHolder().adObject instanceof RewardVideoAD);
            ReadyListener listener = new ReadyListener();
            ad.setListener(listener);
            assertTrue(ad.show2(activity, application));
            idle(1);
            assertTrue("rewarded", listener.isReady());
        } finally {
            TTAdNative.failLoads = false;
        }
    }

    @Test
    public void splashAttachesItsAdToTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        // The splash option is a shared instance; its activity and container are set by hand and
        // reset at the end.
        GdtSplashAdOpt.INSTANCE.activity = activity;
        GdtSplashAdOpt.INSTANCE.container = container;
        ContainerAdHelper splash = new ContainerAdHelper(activity, 1, GdtSplashAdOpt.INSTANCE);
        assertTrue(splash.prepare());
        // The splash gets four seconds of looper time before it must report loaded.
        idle(4);
        assertTrue(splash.isLoaded2());
        splash.attach(container);
        assertTrue(splash.canAttach(container));
        GdtSplashAdOpt.INSTANCE.reset();
    }

    @Test
    public void taskPoolHandsALoadedAdToADialog() {
        // This AdPool is the app.ads.pool class, not the app.ad.pool one used above.
        app.ads.pool.AdPool pool = app.ads.pool.AdPool.getInstance();
        pool.prepareAll();
        idle(1);
        PoolAd ad = pool.getReadyAd();
        assertTrue(ad instanceof InterstitialPoolAd);
        assertTrue(ad.show2(activity, application));
        // Robolectric keeps the most recently created dialog, which is how the test finds the one
        // the interstitial opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
