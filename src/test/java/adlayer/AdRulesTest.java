/*
 * Exercises the loader and the requesters directly. Out loaders are registered on a fresh AdHelper
 * loader under AdType keys and answer through the listener they are given. Events records what
 * reaches the receiving side. Looper time in milliseconds drives the timeout and the RewardSlot
 * loads.
 */
package adlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;



import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.core.AdType;
import app.ad.request.AdListenerAdapter;
import app.ad.request.AdRequester;
import app.ad.request.RetryLoader;
import app.ad.request.RewardSlot;
import app.ads.reward.TtRewardOutOpt;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.SdkParams;
import flow.frame.lib.AdHelper;
import flow.frame.lib.IAdHelper;

/**
 * The rules the ad layer rests on: fallback, retry, one finish per load, timeout, expiry and the
 * requester's states.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        DalneTroCore.getInstance().context = application;
        DalneTroCore.getInstance().params = new SdkParams();
    }

    /**
     * Unlike the helpers in the other ad tests, this one counts milliseconds, because the timeout
     * test needs sub-second steps.
     */
    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Records what a loader reports. */
    static class Events extends AdListenerAdapter {
        final List<Object> loaded = new ArrayList<>();
        final List<Integer> failed = new ArrayList<>();

        @Override
        public void onAdInfoFinish(boolean isAd, IAdHelper.IAdItem ad) {
            loaded.add(ad.getAdObject());
        }

        @Override
        public void onAdFail(int code) {
            failed.add(code);
        }
    }

    @Test
    public void retryLoadsAgainUntilTheAttemptsRunOut() {
        final int[] loads = {0};
        IAdHelper.IAdLoader loader = AdHelper.getInstance().newAdLoader(application, null);
        // This out loader counts its calls and fails each one with code 7.
        loader.addOutAdLoader(new AdType(62, 4), (context, listener, source) -> {
            loads[0]++;
            listener.onException(7);
        });
        Events events = new Events();
        // There are three attempts, and the loads run within launch, because the counts are read
        // without any looper idling.
        new RetryLoader("retry", loader, events, 3).launch();
        assertEquals(3, loads[0]);
        // Three failed loads reach the listener as a single failure that carries code 7.
        assertEquals(1, events.failed.size());
        assertEquals(7, (int) events.failed.get(0));
    }

    @Test
    public void afterARetryAFinishedVideoIsReportedAsFinishedNotClosed() {
        // Holds the listener the out loader was given, so the test can fire video events after the
        // load has finished.
        final IAdHelper.IOutLoaderListener[] out = {null};
        IAdHelper.IAdLoader loader = AdHelper.getInstance().newAdLoader(application, null);
        loader.addOutAdLoader(new AdType(64, 4), (context, listener, source) -> {
            out[0] = listener;
            listener.onFinish("video");
        });
        final List<String> seen = new ArrayList<>();
        new RetryLoader("video", loader, new Events() {
            @Override
            public void onVideoPlayFinish(Object ad) {
                seen.add("finished");
            }

            @Override
            public void onAdClosed(Object ad) {
                seen.add("closed");
            }
        }, 2).launch();
        // Play-finish and then close are fired by hand; the listener must see both, in that order.
        out[0].onAdVideoPlayFinish("video");
        out[0].onAdClosed("video");
        assertEquals("[finished, closed]", seen.toString());
    }

    @Test
    public void aSecondFinishOfOneLoadIsIgnored() {
        IAdHelper.IAdLoader loader = AdHelper.getInstance().newAdLoader(application, null);
        // An out loader that reports the same finish twice within one load.
        loader.addOutAdLoader(new AdType(62, 8), (context, listener, source) -> {
            listener.onFinish("splash");
            listener.onFinish("splash");
        });
        Events events = new Events();
        loader.load(events);
        // Only the first finish is passed on, and no failure follows it.
        assertEquals(1, events.loaded.size());
        assertTrue(events.failed.isEmpty());
    }

    @Test
    public void anOptionThatDoesNotAnswerTimesOutAndTheNextLoads() {
        IAdHelper.IAdLoader loader = AdHelper.getInstance().newAdLoader(application, null);
        // Each out loader gets 1000 ms to answer before the next one is tried.
        loader.setOutLoaderTimeout(1000);
        // The first option never calls its listener.
        loader.addOutAdLoader(new AdType(62, 4), (context, listener, source) -> {
        });
        loader.addOutAdLoader(new AdType(64, 4), (context, listener, source) -> listener.onFinish("tt"));
        Events events = new Events();
        loader.load(events);
        // Nothing is loaded until the timeout has run on the looper.
        assertTrue(events.loaded.isEmpty());
        idle(1500);
        assertEquals("tt", events.loaded.get(0));
        // Another 1.5 s passes to show that the timed-out option produces no late failure.
        idle(1500);
        assertTrue(events.failed.isEmpty());
    }

    @Test
    public void aLoadedAdExpires() throws InterruptedException {
        // A reward slot with one TT reward option, given 100 ms of looper time to load.
        RewardSlot slot = new RewardSlot("expiry", application, null, 1, new TtRewardOutOpt());
        slot.prepare();
        idle(100);
        assertFalse(slot.checkWasted(false));
        // Real time, not looper time, passes before checkExpired is asked with a limit of 1.
        Thread.sleep(5);
        assertTrue(slot.checkExpired(1, false));
        // An expired slot drops its load: it is no longer loaded and its holder is null.
        assertFalse(slot.isLoaded2());
        assertNull(slot.getHolder());
    }

    @Test
    public void aDestroyedRequesterTellsItsListenersAndRefusesToLoad() {
        RewardSlot slot = new RewardSlot("states", application, null, 1, new TtRewardOutOpt());
        final List<String> seen = new ArrayList<>();
        slot.setListener(new AdRequester.AdRequesterListener() {
            @Override
            public void onDestroyed(AdRequester client) {
                seen.add("destroyed");
            }
        });
        assertTrue(slot.prepare());
        // prepare starts the load at once, so the slot reports loading before any looper time
        // passes.
        assertTrue(slot.isLoading());
        idle(100);
        assertTrue(slot.isLoaded2());
        slot.destroyAd();
        assertTrue(slot.isDestroyed());
        // destroyAd told the listener exactly once.
        assertEquals(1, seen.size());
        final int[] failure = {0};
        slot.setListener(new AdRequester.AdRequesterListener() {
            @Override
            public void onFailed(AdRequester client, int code) {
                failure[0] = code;
            }
        });
        // A destroyed slot refuses prepare and reports onFailed with code -1 to the listener set
        // after the destroy.
        assertFalse(slot.prepare());
        assertEquals(-1, failure[0]);
    }
}
