/*
 * Tests the privacy guard on the more-settings page and the settings page it leads to. With the
 * policy not accepted, the page must ask for the privacy page with a result and close when that
 * result is a cancel. With the policy accepted, its settings row must start the settings page;
 * that page's notification switch must flip the stored setting and its about row must start the
 * about page.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.canglong.security.master.R;
import com.ralrobex.function.menu.activity.MenuAboutActivity;
import com.ralrobex.function.menu.activity.MenuSettingV2Activity;
import com.ralrobex.function.menu.activity.MoreSettingActivity;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;
import com.ralrobex.manager.SettingsManager;
import com.ralrobex.splash.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import base.common.feature.privacy.state.PrivacyState;

/**
 * The more-settings page behind the privacy guard, and the settings page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void moreSettingsAsksForThePrivacyPolicyFirst() {
        // Each test sets the flag itself, so neither depends on what the other left behind.
        PrivacyState.setAccepted(false);
        MoreSettingActivity page = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // The gate must be a for-result start; a plain start leaves this null and the line throws.
        Intent gate = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PrivacyActivity.class.getName(), gate.getComponent().getClassName());
        // Feeds the cancel into the page's onActivityResult, as the system would when the privacy
        // page closes.
        shadowOf(page).receiveResult(gate, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSettingsPageTogglesAndOpensAbout() {
        PrivacyState.setAccepted(true);
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.view_MoreSetting_item_setting).performClick();
        Intent settingsIntent = shadowOf(more).getNextStartedActivity();
        assertEquals(MenuSettingV2Activity.class.getName(), settingsIntent.getComponent().getClassName());

        MenuSettingV2Activity settings = Robolectric.buildActivity(MenuSettingV2Activity.class, settingsIntent).setup().get();
        // The value is read first instead of assumed, so the check holds whatever the stored
        // starting state is.
        boolean before = SettingsManager.getInstance().isNotificationToggleEnabled();
        ((MenuModuleItemView) settings.findViewById(R.id.toggle_notification_group_setting_setting_v2))
                .getSwitchImageView().performClick();
        assertEquals(!before, SettingsManager.getInstance().isNotificationToggleEnabled());

        settings.findViewById(R.id.about_general_group_setting_setting_v2).performClick();
        // The about page is started through the application context, so the start is recorded on
        // the application's shadow, not on the activity's.
        Intent about = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(MenuAboutActivity.class.getName(), about.getComponent().getClassName());
    }
}
