/*
 * Runs each host feature from its entry point through its page on the app's own code: the CPU
 * cooler, the boost, the already-boosted page, the clean guide, the clean-done page, the lucky
 * mask and the Wi-Fi page. Robolectric's main looper only moves when it is told to, so idle pushes
 * its clock forward to play timed stages. settle also sleeps in real time so the app's worker
 * threads can finish. Event listeners are registered around a test and always removed in finally,
 * so a later test never gets another test's events. Stores.reset runs first so the singletons
 * belong to the current application.
 */
package hostfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.core.CleanManager;
import com.ralrobex.core.SharedStore;
import com.ralrobex.eventbus.event.ReleasedAppsEvent;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.function.boost.activity.AccessibilityBoostAidActivity;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.boost.activity.BoostActivity;
import com.ralrobex.function.clean.CleanDataManager;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.clean.view.CleanGuideDialog;
import com.ralrobex.function.cpu.CpuStatusManager;
import com.ralrobex.function.cpu.activity.CpuCoolerActivity;
import com.ralrobex.function.cpu.activity.CpuCoolerLauncher;
import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.function.cpu.bean.CpuProblemResult;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.function.cpu.bean.TemperatureUnit;
import com.ralrobex.function.feellucky.view.LuckyMaskAnimView;
import com.ralrobex.function.newwifi.WifiConnectOpenActivity;
import com.ralrobex.model.app.RunningAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import d.g.q.q.k.LuckyResultEvent;

/**
 * One run of each host job from its entry, on the app's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {

    /**
     * Gathers the apps from every release event posted during a test, so its size is the total
     * across all events. It is public and static because the ignore-list tests reuse it.
     */
    public static class Released {
        final List<RunningAppInfo> apps = new ArrayList<>();

        public void onEventMainThread(ReleasedAppsEvent event) {
            apps.addAll(event.getApps());
        }
    }

    public static class LuckyResults {
        /**
         * Counts the lucky result events, so a duplicate post would show up as a count of 2.
         */
        int count;

        public void onEventMainThread(LuckyResultEvent event) {
            count++;
        }
    }

    @Before
    public void freshStores() throws Exception {
        Stores.reset();
    }

    private static void idle(long ms) {
        // Only the looper's fake clock moves: tasks due within ms run at once and no real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the app's worker threads, handing their posts to the main thread. */
    private static void settle(long ms) throws InterruptedException {
        // Each round sleeps 100 ms of real time for the worker threads, then runs the looper for
        // the same span so their posts are delivered. The time is used up in steps of 100, so
        // settle(3000) does 30 rounds, settle(250) does 3, and settle(0) does nothing.
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            idle(100);
        }
    }

    private static String text(Activity a, int id) {
        // The view has to be a TextView; any other view type fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The battery's temperature, which the CPU's reading is on a phone without a thermal zone. */
    private static void batteryAt(int celsius) {
        // The extra is in tenths of a degree, so 35 °C is sent as 350. A sticky broadcast stays
        // around, so a receiver registered later still gets the last reading.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, celsius * 10));
    }

    @Test
    public void cpuCoolerRunsFromItsLauncherToTheResultOnAFreshReading() {
        // 35 °C is below the 42 °C hot line, so the first run only scans and must not count as a
        // cooling.
        batteryAt(35);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CpuStatusManager.init(from);
        // The home page reads the CPU's state at the start.
        CpuStatusManager.getInstance().getProblemResult();
        CpuCoolerLauncher.launch(from);
        // The launcher starts the page from the given activity, so that activity's shadow has the
        // intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CpuCoolerActivity.class.getName(), started.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(CpuCoolerActivity.class, started).setup().get();
        // The looper moves 5,100 ms forward so the page can get through its stages to the done
        // layout.
        idle(3000 + 2000 + 100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cpu_boosting_done_layout).getVisibility());
        assertEquals(page.getString(R.string.cpu_anim_cooldown_done_scantype_memory_below), text(page, R.id.boost_done_main_text));
        // A scan is no cooling.
        assertFalse(CpuStatusManager.getInstance().isRecentlyCooled());

        // Hot later in the same run of the app: the cooler cools.
        batteryAt(48);
        // The first intent was already taken from the queue, so the next read returns this second
        // launch.
        CpuCoolerLauncher.launch(from);
        Robolectric.buildActivity(CpuCoolerActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // At 48 °C the reading is hot, and 3,100 ms of looper time is enough for the cooling to be
        // recorded.
        idle(3000 + 100);
        assertTrue(CpuStatusManager.getInstance().isRecentlyCooled());
    }

    @Test
    public void aCoolingRunRecordsTheCooling() {
        CpuStatusManager.init(RuntimeEnvironment.getApplication());
        CpuTemperature hot = new CpuTemperature(45, TemperatureUnit.Celsius);
        // The hot result is set straight on the manager rather than taken from the battery, so the
        // page opens on a reading that needs cooling.
        CpuStatusManager.getInstance().setProblemResult(new CpuProblemResult(CpuProblemType.HIGHTEMP, hot, null, System.currentTimeMillis()));
        Robolectric.buildActivity(CpuCoolerActivity.class).setup();
        idle(3000 + 100);
        assertTrue(CpuStatusManager.getInstance().isRecentlyCooled());
    }

    @Test
    public void boostPageStopsTheListedAppsThenOffersTheAccessibilityBoost() throws Exception {
        // The sizes are 62,914,560 and 41,943,040, that is 60 × 2^20 and 40 × 2^20.
        List<RunningAppInfo> apps = new ArrayList<>(Arrays.asList(
                new RunningAppInfo("a.one", 60L << 20), new RunningAppInfo("b.two", 40L << 20)));
        // The page reads its apps from this key, so both apps are expected to be released.
        SharedStore.put("key_to_boost_running_apps", apps);
        Released listener = new Released();
        // Releases are posted on the global bus, which is a different bus from the one the lucky
        // mask test listens on.
        SecureApplication.getGlobalEventBus().register(listener);
        try {
            ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class).setup();
            Activity page = controller.get();
            // Stopping apps runs on worker threads, so real time has to pass before both releases
            // arrive.
            settle(3000);
            assertEquals(2, listener.apps.size());
            page.findViewById(R.id.accessibility_guide_open).performClick();
            assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
            // The value is the flattened package/class name that Android keeps for enabled
            // accessibility services, so this switches the boost service on.
            Settings.Secure.putString(page.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                    page.getPackageName() + "/" + BoostAccessibilityService.class.getName());
            // Pausing and resuming plays the user coming back from settings, which is when the
            // page checks the service again.
            controller.pause().resume();
            page.onBackPressed();
            idle(100);
            // On back, with the service on, the page is expected to start the accessibility aid
            // and finish.
            assertEquals(AccessibilityBoostAidActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            // The list under the key is still expected to hold both apps after the page leaves.
            assertEquals(2, ((List<?>) SharedStore.get("key_to_boost_running_apps")).size());
            assertTrue(page.isFinishing());
        } finally {
            SecureApplication.getGlobalEventBus().unregister(listener);
        }
    }

    @Test
    public void alreadyBoostedPageShowsTheStateAfterItsAnimation() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AlreadyBoostDoneActivity.start(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AlreadyBoostDoneActivity.class, started).setup().get();
        // The looper moves 5,500 ms forward, which must be past the animation, because the
        // animation view is expected gone and the final text shown.
        idle(5500);
        assertEquals(View.GONE, page.findViewById(R.id.content_anim).getVisibility());
        assertEquals(page.getString(R.string.boost_already_done_before), text(page, R.id.boost_done_main_text));
    }

    @Test
    public void cleanGuideConfirmOpensMainAndLeavesItsSourceForTheCleanPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The 2 passed here is what the confirm click is expected to save under key_clean_guide.
        CleanGuideDialog dialog = new CleanGuideDialog(from, 2);
        dialog.show();
        dialog.findViewById(R.id.dialog_ignore_list_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SecureMainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, CleanManager.getInstance().getPrefs().getInt("key_clean_guide", 0));
    }

    @Test
    public void cleanDonePageCleansTheAppCacheAndShowsTheResult() throws Exception {
        // 4,096 bytes go into the app's cache, the same size handed to createIntent, so the
        // cleaned size can be checked exactly.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        Intent intent = CleanDoneV2Activity.createIntent(RuntimeEnvironment.getApplication(), 4096, false);
        ActivityController<CleanDoneV2Activity> controller = Robolectric.buildActivity(CleanDoneV2Activity.class, intent).setup();
        Activity page = controller.get();
        settle(1000);
        assertFalse(junk.exists());
        assertEquals(4096, CleanDataManager.getInstance(page).getCleanedSize());
        assertEquals(View.GONE, page.findViewById(R.id.clean_done_process_layout).getVisibility());
        // 4,096 bytes / 1,024 = 4.0, shown with one decimal and a KB suffix.
        assertEquals("4.0KB", text(page, R.id.boost_done_main_text));
        // Closed, so that its animation does not run on into the next test's pages.
        controller.pause().stop().destroy();
    }

    @Test
    public void luckyMaskPostsTheResultWhenItsStagesEnd() {
        LuckyResults listener = new LuckyResults();
        SecureApplication.getEventBus().register(listener);
        try {
            // A one-element array lets the lambda set a flag, since a local captured by a lambda
            // must be effectively final.
            final boolean[] slow = {false};
            LuckyMaskAnimView mask = new LuckyMaskAnimView(RuntimeEnvironment.getApplication());
            mask.setWidthHeight(1080, 1920);
            mask.setChangeSlowStateListener(() -> slow[0] = true);
            mask.startStage();
            // After 900 ms of looper time the mask must already have moved to its slow stage.
            idle(900);
            assertTrue(slow[0]);
            // Cancelling the running animator ends the stages early. After 600 ms more, exactly
            // one result event is expected.
            mask.cancelCurrentAnimator();
            idle(600);
            assertEquals(1, listener.count);
        } finally {
            SecureApplication.getEventBus().unregister(listener);
        }
    }

    @Test
    public void wifiPageChecksTheNetworkAndOffersToClose() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WifiConnectOpenActivity.start(from, "Home");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        ActivityController<WifiConnectOpenActivity> controller = Robolectric.buildActivity(WifiConnectOpenActivity.class, started).setup();
        Activity page = controller.get();
        // The name passed to start must appear on the page as it is.
        assertEquals("Home", text(page, R.id.tv_wifi_name));
        // After 5,100 ms of looper time the close button must be visible, and a click on it
        // finishes the page.
        idle(5100);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());
        page.findViewById(R.id.iv_close).performClick();
        idle(10);
        assertTrue(page.isFinishing());
    }
}
