/*
 * Drives the boost and clean ignore lists against two fake apps that the package manager reports
 * as launchable. Taps on the pages' list rows are checked through the comma-joined package string
 * saved in the app's preferences. Further tests check that the boost releases only apps that are
 * not on its list, and that the clean skips the app's own cache when the app is listed. Before
 * every test the stores are reset, the shared boost list is cleared and both apps are installed
 * again.
 */
package hostfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ListView;

import com.canglong.security.master.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.core.AppCore;
import com.ralrobex.core.SharedStore;
import com.ralrobex.function.boost.activity.BoostActivity;
import com.ralrobex.function.boost.activity.IgnoreListActivity;
import com.ralrobex.function.clean.CleanDataManager;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.clean.activity.CleanIgnoreActivity;
import com.ralrobex.model.app.RunningAppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The boost and clean ignore lists: their pages put the user's launchable apps on or off, the boost
 * leaves the apps on its list running, and the clean leaves the app's own cache when the app is on
 * its list.
 */
@RunWith(RobolectricTestRunner.class)
public class IgnoreListJobsTest {
    /**
     * A field initializer runs for every test instance, so each test holds its own new
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void twoInstalledApps() throws Exception {
        Stores.reset();
        // Stores.reset does not touch SharedStore, so the list under this key is cleared here.
        // Without a list left behind, the boost page has to find the running apps itself.
        SharedStore.put("key_to_boost_running_apps", null);
        install("org.sample.one", "One");
        install("org.sample.two", "Two");
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // A main activity with a MAIN/LAUNCHER filter makes the package launchable, which is what
        // the ignore pages list. Without it the rows for One and Two would not appear.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void tap(Activity page, String label) {
        ListView list = page.findViewById(R.id.ignore_list_apps);
        // Rows are matched by the label, compared with equals against each adapter item.
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        // With no matching row the test fails and names the label it looked for.
        throw new AssertionError("no row " + label);
    }

    private static String stored(String key) {
        // An unset key reads as an empty string.
        return AppCore.getInstance().getPreferences().getString(key, "");
    }

    @Test
    public void theBoostIgnorePageListsTheLaunchableAppsAndATapPutsOneOnOrOff() {
        Activity page = Robolectric.buildActivity(IgnoreListActivity.class, IgnoreListActivity.createIntent(app, 2)).setup().get();
        // Each tap switches one app on or off. Added packages are joined with commas in the order
        // tapped, and removing One leaves only org.sample.two.
        tap(page, "One");
        assertEquals("org.sample.one", stored(IgnoreListActivity.KEY_BOOST_IGNORE_LIST));
        tap(page, "Two");
        assertEquals("org.sample.one,org.sample.two", stored(IgnoreListActivity.KEY_BOOST_IGNORE_LIST));
        tap(page, "One");
        assertEquals("org.sample.two", stored(IgnoreListActivity.KEY_BOOST_IGNORE_LIST));
    }

    @Test
    public void theBoostLeavesTheAppsOnItsIgnoreListRunning() throws Exception {
        AppCore.getInstance().getPreferences().putString(IgnoreListActivity.KEY_BOOST_IGNORE_LIST, "org.sample.one");
        HostJobsTest.Released released = new HostJobsTest.Released();
        SecureApplication.getGlobalEventBus().register(released);
        try {
            Robolectric.buildActivity(BoostActivity.class).setup();
            // Fifteen rounds give 1.5 s of real time and of looper time, so the boost's worker
            // threads can post their releases.
            for (int i = 0; i < 15; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // With org.sample.one ignored, only org.sample.two may be released.
            assertEquals(1, released.apps.size());
            assertEquals("org.sample.two", released.apps.get(0).packageName);
        } finally {
            SecureApplication.getGlobalEventBus().unregister(released);
        }
    }

    @Test
    public void aListACallerLeftForTheBoostLosesTheIgnoredAppsToo() {
        AppCore.getInstance().getPreferences().putString(IgnoreListActivity.KEY_BOOST_IGNORE_LIST, "a.one");
        SharedStore.put("key_to_boost_running_apps", new ArrayList<>(Arrays.asList(
                new RunningAppInfo("a.one", 0), new RunningAppInfo("b.two", 0))));
        // Only create runs, so the ignored apps are expected to be removed from the stored list
        // while the page is being created.
        Robolectric.buildActivity(BoostActivity.class).create();
        @SuppressWarnings("unchecked")
        List<RunningAppInfo> kept = (List<RunningAppInfo>) SharedStore.get("key_to_boost_running_apps");
        assertEquals(1, kept.size());
        assertEquals("b.two", kept.get(0).packageName);
    }

    @Test
    public void theCleanIgnorePageKeepsTheAppsOwnCacheFromTheClean() throws Exception {
        File junk = new File(app.getCacheDir(), "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        Activity page = Robolectric.buildActivity(CleanIgnoreActivity.class, CleanIgnoreActivity.createIntent(app, 2)).setup().get();
        // The row used is the app's own label, so the list ends up holding just this app's package
        // name.
        tap(page, app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        assertEquals(app.getPackageName(), stored(CleanIgnoreActivity.KEY_CLEAN_IGNORE_LIST));

        Activity clean = Robolectric.buildActivity(CleanDoneV2Activity.class,
                CleanDoneV2Activity.createIntent(app, 4096, false)).setup().get();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // With the app on the clean ignore list, its cache file must survive and the cleaned size
        // must stay 0.
        assertTrue(junk.exists());
        assertEquals(0, CleanDataManager.getInstance(clean).getCleanedSize());
    }
}
