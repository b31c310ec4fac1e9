/*
 * Each test starts the splash with the policy already accepted and checks that exactly one ad view
 * has been placed in its container. It then takes one exit: letting the countdown run out,
 * pressing back, or clicking the ad and returning. assertEnteredMain is the common check that the
 * main page was started and the splash is finishing.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import base.common.feature.privacy.state.PrivacyState;

/**
 * A later start: the splash shows its ad through the GDT splash option and moves on to the main
 * page by each of its triggers.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTriggersTest {

    /**
     * Kept so a test can drive the lifecycle after setup, as the ad-click test does with pause and
     * resume.
     */
    private ActivityController<SplashActivity> controller;
    private SplashActivity splash;

    @Before
    public void startWithAdShown() {
        PrivacyState.setAccepted(true);
        controller = Robolectric.buildActivity(SplashActivity.class, StartFlowTest.launcherIntent()).setup();
        splash = controller.get();
        // Runs posted work so the ad is attached before the container is counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // Exactly one child, the ad view; the click test below relies on it being at index 0.
        assertEquals(1, container.getChildCount());
    }

    private void assertEnteredMain() {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecureMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theAdClosingEntersTheMainPage() {
        TextView countDown = splash.findViewById(R.id.ad_count_down);
        // Any remaining second from 1 to 3 is accepted, since the exact value depends on how many
        // ticks have already run.
        assertTrue(countDown.getText().toString().matches("Skip [1-3]"));
        // Three seconds of looper time runs the countdown out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEnteredMain();
    }

    @Test
    public void backWhileTheAdShowsEntersTheMainPage() {
        splash.onBackPressed();
        assertEnteredMain();
    }

    @Test
    public void returningFromAnAdClickEntersTheMainPage() {
        ViewGroup container = splash.findViewById(R.id.splash_container);
        container.getChildAt(0).performClick();
        // Clicking the ad alone must not start the main page; only coming back to the splash does.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Pausing then resuming stands for leaving to the ad's target and returning.
        controller.pause().resume();
        assertEnteredMain();
    }
}
