/*
 * Opens the accessibility guide with an entrance extra. The guide must start the system
 * accessibility settings as soon as it opens and stay open until the boost service is switched on.
 * When a resume finds the service enabled, the guide is expected to fill its progress bar, start
 * the main page, finish, and save key_was_open_auto as true.
 */
package rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.core.AppCore;
import com.taldeRo.PermissionAccessibilityGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The accessibility guide: it opens the system's accessibility settings, and once the service is on
 * it finishes into the main page and remembers that the service was opened.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityGuideTest {

    @Test
    public void theGuideAsksForTheServiceThenFinishesOnceItIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<PermissionAccessibilityGuideActivity> controller = Robolectric.buildActivity(
                PermissionAccessibilityGuideActivity.class,
                new Intent(app, PermissionAccessibilityGuideActivity.class).putExtra("extra_entrance", 3)).setup();
        PermissionAccessibilityGuideActivity guide = controller.get();
        // The value 3 from the extra_entrance extra must end up in the entrance field.
        assertEquals(3, guide.entrance);
        // The guide opens the settings on its own when set up, with no click needed.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        assertFalse(guide.isFinishing());

        // The boost service's flattened component name switches it on in the system settings.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/com.ralrobex.function.boost.accessibility.BoostAccessibilityService");
        // Pausing and resuming plays the user coming back from settings, which is when the guide
        // checks the service.
        controller.pause().resume();

        assertEquals(100, guide.mProgressBar.getProgress());
        assertTrue(guide.isFinishing());
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SecureMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppCore.getInstance().getPreferences().getBoolean("key_was_open_auto", false));
    }
}
