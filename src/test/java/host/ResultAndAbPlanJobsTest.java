/*
 * Runs against the shared local rewards server, which starts once for the class. Its tests cover
 * coin claims on the clean and boost result pages, and the clean-trigger AB plan that the app
 * fetches at start. The app does its network work on real threads, so settle() alternates real
 * sleeps with fake-clock steps of the main looper. Polling loops wait for server-side changes with
 * fixed caps. Where a failed or late answer is tested, RxJava's global error handler collects
 * errors into a list, and it is reset in finally.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrobex.ad.commerce.AdCacheManager;
import com.ralrobex.core.SharedStore;
import com.ralrobex.function.boost.activity.BoostActivity;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.model.app.RunningAppInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.helper.config.ConfigManager;
import io.reactivex.plugins.RxJavaPlugins;
import rewards.core.LocalRewardsServer;
import stubs.server.RewardsServer;
import stubs.server.Wire;

/**
 * With the rewards stand-in up from the app's start: the clean and boost results' coin overlays and
 * their claims, and the host's AB plan (bid 832) that the start fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultAndAbPlanJobsTest {

    /**
     * Shared by every test of the class, so points are compared as before-and-after differences,
     * never as absolute totals.
     */
    private static RewardsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalRewardsServer.get();
    }

    /** Waits for the app's worker threads, handing their posts to the main thread. */
    private static void settle(long ms) throws InterruptedException {
        // Each round sleeps 100 ms of real time and then moves the looper 100 ms. The number of
        // rounds is ms/100 rounded up: 500 gives 5 rounds, and 150 gives 2.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The clean result page, after the banner that its overlay shows is preloaded as the splash does. */
    private static ActivityController<CleanDoneV2Activity> openCleanResult(Context context) throws InterruptedException {
        // Preloaded first and given 500 ms, so the overlay's banner is in the cache when the page
        // opens.
        AdCacheManager.getDefault().preload();
        settle(500);
        return Robolectric.buildActivity(CleanDoneV2Activity.class, CleanDoneV2Activity.createIntent(context, 0, false)).setup();
    }

    @Test
    public void theCleanResultShowsTheCoinOverlayAndTheServerCreditsItsClaim() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The server keeps points per did, so this id links the app's claim to the server's user
        // record.
        String did = ConfigManager.getInstance(context).getCtrlConfig().getServerDid();
        int before = server.store.user(did).point;
        LocalRewardsServer.checkHealthAgain();
        ActivityController<CleanDoneV2Activity> controller = openCleanResult(context);
        Activity page = controller.get();
        // Polls for up to 80 rounds of 100 ms, about 8 s, until the server credits the claim.
        for (int i = 0; i < 80 && server.store.user(did).point == before; i++) {
            settle(100);
        }
        settle(200);
        // The overlay must show exactly the points the server added, through the
        // coin_ad_view_count format.
        int reward = server.store.user(did).point - before;
        assertTrue(reward > 0);
        TextView coins = page.findViewById(R.id.tv_coin_count);
        assertEquals(page.getString(R.string.coin_ad_view_count, reward), coins.getText().toString());
        // The app bar collapses 2 s after the done animation: the overlay lies over the page, in sight.
        settle(2500);
        // A true result means some part of the coin count lies on screen.
        assertTrue(coins.getGlobalVisibleRect(new Rect()));
        // Closed, so that its animation does not run on into the next test's pages.
        controller.pause().stop().destroy();
    }

    @Test
    public void aClaimThatTheServerRefusesAnswersNoPointsAndTheCleanResultGoesOn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String did = ConfigManager.getInstance(context).getCtrlConfig().getServerDid();
        // The day's claims of the host's reward lottery are used up after one.
        Wire.LotteryConfig task = server.store.lotteries.get(701);
        // Kept so the lottery's real limit is restored in finally, even if an assertion fails.
        int limit = task.maxPerDay;
        List<Throwable> crashes = new ArrayList<>();
        // Errors that no subscriber handles land in this list instead of ending the test process.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // One claim is made first, blocking until it is answered. With the limit then set to
            // 1, the page's claim is the day's second and is refused.
            DalneTroManager.requestReward(context, 0).blockingFirst();
            task.maxPerDay = 1;
            int before = server.store.user(did).point;
            ActivityController<CleanDoneV2Activity> controller = openCleanResult(context);
            Activity page = controller.get();
            // Waits up to about 8 s for the overlay to appear.
            for (int i = 0; i < 80 && page.findViewById(R.id.tv_coin_count) == null; i++) {
                settle(100);
            }
            settle(1000);
            assertEquals(Collections.emptyList(), crashes);
            // The refused claim changed no points on the server.
            assertEquals(before, server.store.user(did).point);
            page.onBackPressed();
            assertTrue(page.isFinishing());
            controller.pause().stop().destroy();
        } finally {
            RxJavaPlugins.reset();
            task.maxPerDay = limit;
        }
    }

    @Test
    public void aRewardAnswerThatComesAfterTheBoostOverlayClosedIsDropped() throws Exception {
        // The boost result's overlay is the SDK's content ad, on in the SDK's AB plan.
        for (int i = 0; i < 50 && !DalneTroManager.isContentAdOpen(); i++) {
            settle(100);
        }
        // Stores one running app, whose second value is 1L << 20 = 1,048,576, so the boost page
        // has something to show.
        SharedStore.put("key_to_boost_running_apps", new ArrayList<>(Collections.singletonList(new RunningAppInfo("a.one", 1L << 20))));
        Activity page = Robolectric.buildActivity(BoostActivity.class).setup().get();
        settle(1000);
        // What would kill the app: an error that the subscription does not handle.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The server's answer is late: it waits for the store.
            synchronized (server.store) {
                // Back closes the accessibility offer, and the overlay comes; a second back closes it.
                page.onBackPressed();
                for (int i = 0; i < 50 && page.findViewById(R.id.tv_coin_count) == null; i++) {
                    settle(100);
                }
                assertNotNull(page.findViewById(R.id.tv_coin_count));
                page.onBackPressed();
                // The overlay is gone even though its claim is still unanswered.
                assertNull(page.findViewById(R.id.tv_coin_count));
            }
            // The lock is released, so the late answer now arrives; the page has to drop it
            // without an unhandled error.
            settle(1000);
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
        // The page goes on: a later back closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void theStartFetchesTheCleanTriggerPlanWhoseSwitchShowsTheFunctionAdRow() throws Exception {
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("ab_test_config", Context.MODE_PRIVATE);
        // Waits up to about 5 s for the start's fetch to save the plan.
        for (int i = 0; i < 50 && !saved.contains("config_clean_trigger_manager"); i++) {
            settle(100);
        }
        // The saved plan must be exactly this JSON, with set_switch 1.
        assertEquals("{\"set_switch\":1}", saved.getString("config_clean_trigger_manager", null));
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.ly_tab)).setSelectedItemId(R.id.tab_mine);
        shadowOf(Looper.getMainLooper()).idle();
        // The switch in the saved plan makes the function ad row visible on the Mine tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_function_ad_setting).getVisibility());
    }
}
