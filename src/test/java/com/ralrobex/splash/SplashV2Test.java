/*
 * Drives the second splash screen through its two starts under Robolectric. In one, privacy is
 * already accepted and storage permissions are granted, so the splash ad loads and its skip button
 * opens the main page. In the other, a new user gets the privacy page first, and after agreeing
 * the countdown opens the main page. Time moves only through the main looper's clock in idle(), so
 * each wait is an exact step of fake time. Animator durations are zeroed around each test, so
 * progress bars end at once.
 */
package com.ralrobex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.DefaultMainActivity;
import com.garvira.ui.activity.main.SecureMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import base.common.feature.privacy.state.PrivacyState;

/**
 * The second splash: its privacy gate and countdown, and its splash ad through SplashLoader.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashV2Test {

    @Before
    public void progressBarsEndAtOnce() {
        // Under Robolectric a running animator moves the clock on to its end; the countdowns are
        // watched second by second here.
        ValueAnimator.setDurationScale(0f);
    }

    /**
     * The duration scale is static, so it is put back to normal for any test that runs later in
     * the same process.
     */
    @After
    public void restoreAnimations() {
        ValueAnimator.setDurationScale(1f);
    }

    /**
     * Advances the main looper's fake clock by millis and runs every task that falls due within
     * it.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next started intent, so it must be called before any other check that also pops
     * that queue.
     */
    private static void assertEnteredMain(SplashV2Activity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecureMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(DefaultMainActivity.EXTRA_FROM_ACTIVITY, false));
        assertTrue(splash.isFinishing());
    }

    /** A start with storage granted: the base class preloads, then asks for the splash ad. */
    private static ActivityController<SplashV2Activity> startWithStorage() {
        // Granted before setup, so the base class finds every permission held and starts no
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        // Set before setup so that onCreate already sees the request as done.
        BaseSplashActivity.permissionRequested = true;
        return Robolectric.buildActivity(SplashV2Activity.class).setup();
    }

    @Test
    public void anAgreedStartShowsTheAdWhoseSkipOpensTheMainPageOnce() {
        PrivacyState.setAccepted(true);
        ActivityController<SplashV2Activity> controller = startWithStorage();
        SplashV2Activity splash = controller.get();
        // No activity was started for a result, so no permission request was made.
        assertNull(shadowOf(splash).getNextStartedActivityForResult());

        // The base class's preload ends after 3 s and asks for the ad, which loads 3 s later; the
        // loaded ad stops the 8 s countdown.
        idle(8500);
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The single child is the loaded ad's view. Worked timeline: the preload ends at 3 s and
        // the ad loads at 6 s, before the 8 s countdown would end at 8 s. Since no main page has
        // started by 8.5 s, the ad stopped the countdown.
        assertEquals(1, container.getChildCount());
        TextView skip = splash.findViewById(R.id.iv_close);
        // Only one digit from 1 to 5 is accepted, so the ad's own skip timer is expected to still
        // be running.
        assertTrue(skip.getText().toString().matches("Skip [1-5]"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        skip.performClick();
        assertEnteredMain(splash);
        // The finished page goes; neither the ad's close nor its timer opens the main page again.
        controller.pause().stop().destroy();
        // This covers the ad's timer and close. Because the destroyed page started nothing, the
        // main page opened only once.
        idle(8000);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aNewUserIsAskedThePrivacyPolicyAndAfterAgreeingTheCountdownOpensTheMainPage() {
        PrivacyState.setAccepted(false);
        SplashV2Activity splash = startWithStorage().get();
        // The first start is the privacy page, before any ad or countdown.
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // Nothing goes on behind the privacy page: no ad, no main page.
        idle(10000);
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get()
                .findViewById(R.id.privacy_agree).performClick();
        // Robolectric does not pass results back by itself, so RESULT_OK is handed to the splash
        // by hand.
        shadowOf(splash).receiveResult(privacy, Activity.RESULT_OK, null);
        // The countdown runs from the result: nothing at 7.5 s, then the main page by 8.5 s, which
        // matches an 8 s countdown.
        idle(7500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(1000);
        assertEnteredMain(splash);
    }
}
