/*
 * Stands in for the system settings app so the boost's accessibility service can be run end to
 * end. ViewNode exposes an ordinary view tree as accessibility nodes, so the service's text and id
 * searches and its clicks land on real views. SettingsService answers the settings app's
 * force-stop label lookup. detailsPage builds a page whose button opens a confirmation dialog that
 * records the package on OK. windowShown makes a window the active root and sends the service a
 * settings window-change event. The main test goes from the boost page to the aid page, then for
 * each app: details intent, details window, dialog window, and the service's intent back to the
 * aid page.
 */
package hostfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.core.SharedStore;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.function.boost.activity.AccessibilityBoostAidActivity;
import com.ralrobex.function.boost.activity.BoostActivity;
import com.ralrobex.model.app.RunningAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

/**
 * The accessibility boost, with the service on: the boost page hands its apps to the accessibility
 * boost page, which opens each app's details page; there the service presses force stop and its
 * confirmation, on a settings-like window read through accessibility nodes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityBoostJobsTest {
    /**
     * Packages whose confirmation OK was pressed, in press order. JUnit makes a new instance per
     * test, so each test starts with an empty list.
     */
    private final List<String> forceStopped = new ArrayList<>();
    /**
     * Registered in serviceOn and unregistered in stopListening, so release events reach it only
     * while its own test runs.
     */
    private final HostJobsTest.Released released = new HostJobsTest.Released();

    /** A node of a window: it answers the searches over the window's views and clicks them. */
    static class ViewNode extends AccessibilityNodeInfo {
        /**
         * The root of this node's searches, and the view that receives its clicks.
         */
        private final View view;

        /**
         * The enabled state is copied once, at construction; later changes to the view are not
         * seen.
         */
        ViewNode(View view) {
            this.view = view;
            setEnabled(view.isEnabled());
        }

        /**
         * Visits the view itself, then every descendant, parent before children. A child is
         * visited even when its parent matched. The same list is returned, so matches from the
         * whole tree collect in it.
         */
        private List<AccessibilityNodeInfo> find(View v, Predicate<View> test, List<AccessibilityNodeInfo> found) {
            if (test.test(v)) {
                found.add(new ViewNode(v));
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), test, found);
            }
            return found;
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text) {
            // Case-insensitive substring match, so a search for "force stop" also matches a text
            // like "Force stop?".
            return find(view, v -> v instanceof TextView
                    && ((TextView) v).getText().toString().toLowerCase().contains(text.toLowerCase()), new ArrayList<>());
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByViewId(String id) {
            // Compares against the full "package:type/name" form that getResourceName returns. The
            // id > 0 test skips views with no id (NO_ID is -1), which would make getResourceName
            // throw.
            return find(view, v -> v.getId() > 0 && id.equals(v.getResources().getResourceName(v.getId())), new ArrayList<>());
        }

        @Override
        public boolean performAction(int action) {
            // Only clicks are handled, and the result is true only when the view had a click
            // listener; every other action reports false.
            return action == ACTION_CLICK && view.performClick();
        }

        /**
         * Left empty, so a node the service recycles stays usable: it wraps a live view rather
         * than pooled data.
         */
        @Override
        public void recycle() {
        }
    }

    /** The service, finding the settings app's "force_stop" string as a settings app would give it. */
    public static class SettingsService extends BoostAccessibilityService {
        /**
         * Whatever package is asked for, this returns a wrapper around the service whose resources
         * resolve only "force_stop" in com.android.settings, to id 1. Any id then reads back as
         * "Force stop", the same text as the fake details page's button.
         */
        @Override
        public Context createPackageContext(String packageName, int flags) {
            Resources base = getResources();
            // Built on the service's own assets, metrics and configuration, so lookups other than
            // these two behave as usual.
            Resources settings = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public int getIdentifier(String name, String type, String pkg) {
                    // 0 is the "not found" value that getIdentifier uses.
                    return "force_stop".equals(name) && "com.android.settings".equals(pkg) ? 1 : 0;
                }

                @Override
                public String getString(int id) {
                    return "Force stop";
                }
            };
            return new ContextWrapper(this) {
                @Override
                public Resources getResources() {
                    return settings;
                }
            };
        }
    }

    @Before
    public void serviceOn() throws Exception {
        Stores.reset();
        Context app = RuntimeEnvironment.getApplication();
        // Stored in the "package/class" form that secure settings uses for enabled services,
        // naming the base service class.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + BoostAccessibilityService.class.getName());
        SecureApplication.getGlobalEventBus().register(released);
    }

    @After
    public void stopListening() {
        SecureApplication.getGlobalEventBus().unregister(released);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The settings app's details page of an app, whose force stop asks to confirm. */
    private Activity detailsPage(String pkg, boolean stoppable) {
        // A bare Activity stands for the settings app's page; only the views added below matter.
        Activity details = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(details);
        Button stop = new Button(details);
        // With "Uninstall", a search for the force-stop label finds nothing on the page.
        stop.setText(stoppable ? "Force stop" : "Uninstall");
        // OK records the package; Cancel records nothing. Show makes the dialog the one
        // ShadowDialog.getLatestDialog returns.
        stop.setOnClickListener(v -> new AlertDialog.Builder(details).setTitle("Force stop?")
                .setPositiveButton("OK", (dialog, which) -> forceStopped.add(pkg)).setNegativeButton("Cancel", null).show());
        root.addView(stop);
        details.setContentView(root);
        return details;
    }

    private static void windowShown(BoostAccessibilityService service, View window) {
        // From here, the service's getRootInActiveWindow returns this node over the given window.
        shadowOf(service).setRootInActiveWindow(new ViewNode(window));
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        // Marks the event as coming from the settings app, as a real details window would.
        event.setPackageName("com.android.settings");
        service.onAccessibilityEvent(event);
        // Lets work the service posted in reply run before the test continues.
        idle(10);
    }

    @Test
    public void theSuperBoostForceStopsEachAppOnItsDetailsPageAndTheDonePageShowsThemReleased() throws Exception {
        // The sizes are 60 and 40 shifted by 20 bits, so 60 MiB and 40 MiB. Together they are 100
        // MiB, which the done page shows as "100.0MB" at the end.
        SharedStore.put("key_to_boost_running_apps", new ArrayList<>(Arrays.asList(
                new RunningAppInfo("a.one", 60L << 20), new RunningAppInfo("b.two", 40L << 20))));
        Activity page = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // Real sleep first gives work off the main thread time to post, then the looper idle runs
        // what was posted.
        Thread.sleep(200);
        idle(200);
        // Read from the application's shadow because the boost page hands over through the
        // application context.
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccessibilityBoostAidActivity.class.getName(), handed.getComponent().getClassName());

        // The subclass is used so the force-stop label lookup resolves.
        BoostAccessibilityService service = Robolectric.setupService(SettingsService.class);
        ActivityController<AccessibilityBoostAidActivity> aid = Robolectric.buildActivity(AccessibilityBoostAidActivity.class, handed).setup();
        for (String pkg : Arrays.asList("a.one", "b.two")) {
            // Apps are expected in list order. The details intent's data is "package:" plus the
            // name, so its scheme-specific part is the package.
            Intent details = shadowOf(aid.get()).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals(pkg, details.getData().getSchemeSpecificPart());
            // The first window gets the force-stop button pressed, which shows the dialog; the
            // second window is that dialog, where OK is pressed.
            windowShown(service, detailsPage(pkg, true).getWindow().getDecorView());
            windowShown(service, ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // The service's intent back to the aid page is delivered as a new intent, which moves
            // it on to the next app.
            aid.newIntent(shadowOf(service).getNextStartedActivity());
        }
        assertEquals(Arrays.asList("a.one", "b.two"), forceStopped);
        assertEquals(2, released.apps.size());
        assertTrue(aid.get().isFinishing());
        assertFalse(BoostAccessibilityService.isBoosting());
        idle(100);
        // Idled first so the done page has taken in the release before its text is read.
        assertEquals("100.0MB", ((TextView) page.findViewById(R.id.boost_done_main_text)).getText().toString());
    }

    @Test
    public void aWalkLeftHalfWayEndsWithItsPage() {
        BoostAccessibilityService service = Robolectric.setupService(SettingsService.class);
        SharedStore.put("key_to_boost_running_apps", new ArrayList<>(Arrays.asList(new RunningAppInfo("a.one", 0))));
        ActivityController<AccessibilityBoostAidActivity> aid = Robolectric.buildActivity(AccessibilityBoostAidActivity.class).setup();
        // Back out of the details page, then out of the boost page.
        aid.pause().resume();
        aid.get().onBackPressed();
        // Fully destroys the aid page, so the walk is over before the next window arrives.
        aid.pause().stop().destroy();
        // A later window of the settings app is left alone: force stop is not pressed.
        windowShown(service, detailsPage("a.one", true).getWindow().getDecorView());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAppWithoutAForceStopIsPassedOverUnreleased() {
        BoostAccessibilityService service = Robolectric.setupService(SettingsService.class);
        SharedStore.put("key_to_boost_running_apps", new ArrayList<>(Arrays.asList(new RunningAppInfo("a.one", 0))));
        ActivityController<AccessibilityBoostAidActivity> aid = Robolectric.buildActivity(AccessibilityBoostAidActivity.class).setup();
        windowShown(service, detailsPage("a.one", false).getWindow().getDecorView());
        Intent back = shadowOf(service).getNextStartedActivity();
        // The default is true, so the check passes only if the service explicitly sent false.
        assertFalse(back.getBooleanExtra(AccessibilityBoostAidActivity.EXTRA_STOPPED, true));
        aid.newIntent(back);
        assertTrue(forceStopped.isEmpty());
        assertTrue(released.apps.isEmpty());
        assertTrue(aid.get().isFinishing());
    }
}
