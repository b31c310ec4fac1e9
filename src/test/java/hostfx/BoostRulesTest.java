/*
 * Drives the boost controller directly and watches it in two ways: a BoostManager listener that
 * receives the remaining-app lists and the empty callback, and a subscriber on the global event
 * bus that receives release events. With three apps, the listener must hear 2, 1, then 0 apps
 * left, one release must cover all three, and the boost must be recorded. With no list at all,
 * only the empty callback may fire and no boost is recorded.
 */
package hostfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvira.application.SecureApplication;
import com.ralrobex.eventbus.event.ReleasedAppsEvent;
import com.ralrobex.function.boost.BoostAidManager;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.model.app.RunningAppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The boost run the done page rests on: the pages hear the apps left shrink to none, the release
 * carries every listed app, and no list is told as nothing to boost, which is no boost.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostRulesTest {

    /**
     * Adds every app of every release event it receives, so the count covers all events together.
     */
    public static class Released {
        final List<RunningAppInfo> apps = new ArrayList<>();

        public void onEventMainThread(ReleasedAppsEvent event) {
            apps.addAll(event.getApps());
        }
    }

    /**
     * left holds the size of each list reported, in call order. empty stays true once set.
     */
    static class Watcher implements BoostManager.BoostStateListener {
        final List<Integer> left = new ArrayList<>();
        boolean empty;

        @Override
        public void onRunningAppsChanged(List<RunningAppInfo> apps) {
            left.add(apps.size());
        }

        @Override
        public void onBoostEmpty() {
            empty = true;
        }
    }

    /**
     * About one second in all: each round gives other threads 50 ms of real time to post work,
     * then runs it on the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void everyListedAppIsReleasedAndThePagesSeeTheListShrink() throws Exception {
        // The listener is set before the boost starts, so no change is missed. The finally block
        // below releases the manager and unregisters the subscriber even when an assertion fails.
        BoostManager manager = new BoostManager(RuntimeEnvironment.getApplication());
        Watcher watcher = new Watcher();
        manager.setListener(watcher);
        Released released = new Released();
        SecureApplication.getGlobalEventBus().register(released);
        try {
            BoostAidManager.getInstance().getBoostController().startBoost(Arrays.asList(
                    new RunningAppInfo("a.one", 10), new RunningAppInfo("b.two", 20), new RunningAppInfo("c.three", 30)));
            settle();
            // One report after each app is removed; the starting count of 3 is never reported.
            assertEquals(Arrays.asList(2, 1, 0), watcher.left);
            assertEquals(3, released.apps.size());
            assertTrue(BoostAidManager.getInstance().isRecentlyBoosted());
            assertFalse(watcher.empty);
        } finally {
            SecureApplication.getGlobalEventBus().unregister(released);
            manager.release();
        }
    }

    @Test
    public void noListIsToldAsNothingToBoostAndRecordsNoBoost() throws Exception {
        Stores.reset();
        BoostManager manager = new BoostManager(RuntimeEnvironment.getApplication());
        Watcher watcher = new Watcher();
        manager.setListener(watcher);
        // null, not an empty list, is what must be treated as nothing to boost.
        BoostAidManager.getInstance().getBoostController().startBoost(null);
        settle();
        assertTrue(watcher.empty);
        assertTrue(watcher.left.isEmpty());
        assertFalse(BoostAidManager.getInstance().isRecentlyBoosted());
        manager.release();
    }
}
