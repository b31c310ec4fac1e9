/*
 * Robolectric tests that drive the home page, its red-packet overlay, the clean result page's news
 * feed and the coin page. Each test builds its activity, acts on a view, and then checks views or
 * the next activity that the shadow recorded as started. Work that the app posts to the main
 * looper only runs when the test calls idle, so a test idles after any action whose effect is
 * posted rather than done at once. The coin test calls LocalRewardsServer.get() before any coin
 * page is built.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.eventbus.event.OnHomeHongBaoClickEvent;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.coin.CoinConfig;
import com.ralrobex.function.coin.activity.CoinMyActivity;
import com.ralrobex.function.cpu.activity.CpuCoolerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import rewards.core.LocalRewardsServer;

/**
 * The home page in the Clean tab, its red packet, the result pages' news feed and the coin page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Runs every main-looper task that falls due within the next ms milliseconds of simulated
     * time, including delayed posts. Tasks due later stay queued for the next idle.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theCleanTabShowsTheHomeGridWhoseCellsOpenThePages() {
        // The grid is clicked only after 500 ms of looper time, so whatever the page posted during
        // setup has already run.
        SecureMainActivity page = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        idle(500);
        page.findViewById(R.id.fun_cpu).performClick();
        // getNextStartedActivity pops the oldest recorded start, so this checks the first activity
        // the click launched. If nothing was started it returns null, and the chained call throws.
        assertEquals(CpuCoolerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // ButterKnife's debounced clicks come back on once the main looper runs.
        idle(10);
    }

    @Test
    public void aRedPacketShowsItsCoinsOverTheHomeAndBackClosesIt() {
        SecureMainActivity page = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        // The second argument, 30, is the count that the overlay's text must show through the
        // coin_ad_view_count format.
        SecureApplication.getGlobalEventBus().post(new OnHomeHongBaoClickEvent(1, 30));
        idle(100);
        TextView coins = page.findViewById(R.id.tv_coin_count);
        assertEquals(page.getString(R.string.coin_ad_view_count, 30), coins.getText().toString());
        page.onBackPressed();
        // The lookup goes through the activity, so null here means the overlay's views left the
        // window when back was pressed. The page itself must stay open.
        assertNull(page.findViewById(R.id.tv_coin_count));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theCleanResultListsTheNewsFeedItAskedFor() {
        // The same intent is reused below, so the second result page is opened exactly as the
        // first one was.
        Intent intent = CleanDoneV2Activity.createIntent(RuntimeEnvironment.getApplication(), 0, false);
        ActivityController<CleanDoneV2Activity> controller = Robolectric.buildActivity(CleanDoneV2Activity.class, intent).setup();
        Activity page = controller.get();
        idle(100);
        ListView feed = page.findViewById(R.id.native_list_view);
        // This count is read after setup has idled, so it covers only what the page listed on its
        // own.
        int before = feed.getAdapter().getCount();
        CommerceAd.loadCpuAds(2);
        idle(100);
        // loadCpuAds(2) plus 100 ms of idling must add exactly one row to the open page: a count
        // of 1 before becomes 2 after.
        assertEquals(before + 1, feed.getAdapter().getCount());
        // Closed, so that its animation does not run on into the next test's pages.
        controller.pause().stop().destroy();

        // The next result page lists only what it loads itself.
        controller = Robolectric.buildActivity(CleanDoneV2Activity.class, intent).setup();
        idle(100);
        // The fresh page's adapter holds a single item, so the row the first page got from the
        // extra load does not carry over.
        assertEquals(1, ((ListView) controller.get().findViewById(R.id.native_list_view)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void theCoinOverlayOpensTheCoinPageWhoseTaskOpensTheBoost() throws Exception {
        // The returned server is not kept; the call is made only so that the server exists before
        // the coin page talks to it.
        LocalRewardsServer.get();
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewGroup content = from.findViewById(android.R.id.content);
        // A plain activity hosts the inflated coin overlay layout, so the mask click is tested
        // apart from the home page.
        content.addView(LayoutInflater.from(from).inflate(R.layout.layout_coin_ad_full_view, content, false));
        from.findViewById(R.id.v_coin_mask).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CoinMyActivity.class.getName(), started.getComponent().getClassName());

        // The coin page is built from the intent the overlay started, so it gets any extras that
        // the overlay set.
        CoinMyActivity coins = Robolectric.buildActivity(CoinMyActivity.class, started).setup().get();
        assertTrue(CoinConfig.isDailyTaskAvailable());
        coins.findViewById(R.id.textView_go_speed_up).performClick();
        assertNotNull(shadowOf(coins).getNextStartedActivity());
        // Pressing the speed-up task both starts an activity and uses up the daily task, which was
        // available before the click.
        assertFalse(CoinConfig.isDailyTaskAvailable());
    }
}
