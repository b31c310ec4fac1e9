/*
 * Robolectric tests on the settings pages. The more-settings page is opened with the privacy
 * policy declined and then accepted, set through PrivacyState. Each test sets that flag itself
 * before building any page. The notification toggle is checked in two ways: through the settings
 * manager's flag, and through the drawable resource that the switch image was made from.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrobex.function.menu.activity.MenuAboutActivity;
import com.ralrobex.function.menu.activity.MenuSettingV2Activity;
import com.ralrobex.function.menu.activity.MenuSettingV3Activity;
import com.ralrobex.function.menu.activity.MoreSettingActivity;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;
import com.ralrobex.manager.SettingsManager;
import com.ralrobex.splash.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import base.common.feature.privacy.state.PrivacyState;

/**
 * The more-settings page behind the privacy guard, and the settings page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void moreSettingsAsksForThePrivacyPolicyFirst() {
        // With the policy not accepted, the page must start the privacy activity for a result as
        // soon as setup ends.
        PrivacyState.setAccepted(false);
        MoreSettingActivity page = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        Intent gate = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PrivacyActivity.class.getName(), gate.getComponent().getClassName());
        // Answering the gate's intent with a cancelled result must make the page finish.
        shadowOf(page).receiveResult(gate, Activity.RESULT_CANCELED, null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSettingsPageTogglesAndOpensAbout() {
        // The policy is accepted here, so the page opens straight to its items with no gate.
        PrivacyState.setAccepted(true);
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        more.findViewById(R.id.view_MoreSetting_item_setting).performClick();
        Intent settingsIntent = shadowOf(more).getNextStartedActivity();
        assertEquals(MenuSettingV2Activity.class.getName(), settingsIntent.getComponent().getClassName());

        MenuSettingV2Activity settings = Robolectric.buildActivity(MenuSettingV2Activity.class, settingsIntent).setup().get();
        // The flag is read before the click and compared after, so the test holds whatever state
        // came before it: true before the click must give false after.
        boolean before = SettingsManager.getInstance().isNotificationToggleEnabled();
        ((MenuModuleItemView) settings.findViewById(R.id.toggle_notification_group_setting_setting_v2))
                .getSwitchImageView().performClick();
        assertEquals(!before, SettingsManager.getInstance().isNotificationToggleEnabled());

        settings.findViewById(R.id.about_general_group_setting_setting_v2).performClick();
        // This start is read from the application's record of starts, not the settings activity's.
        Intent about = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(MenuAboutActivity.class.getName(), about.getComponent().getClassName());
    }

    @Test
    public void withNotificationsNotAllowedTheToggleStillShowsItsNewState() {
        Application app = RuntimeEnvironment.getApplication();
        // Notifications are turned off at the system level for the app, for every page built in
        // the loop.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The same toggle id is checked on both settings pages and on the main page's Mine tab.
        for (Class<? extends Activity> type : Arrays.asList(MenuSettingV2Activity.class, MenuSettingV3Activity.class, SecureMainActivity.class)) {
            Activity settings = Robolectric.buildActivity(type, new Intent(app, type)).setup().get();
            // The main page's Mine tab shows the same settings.
            if (settings instanceof SecureMainActivity) ((BottomNavigationView) settings.findViewById(R.id.ly_tab)).setSelectedItemId(R.id.tab_mine);
            ImageView toggle = ((MenuModuleItemView) settings.findViewById(R.id.toggle_notification_group_setting_setting_v2))
                    .getSwitchImageView();
            toggle.performClick();
            // After the click, the switch image must show menu_switch_on when the manager's flag
            // is true and menu_switch_off when it is false, even with system notifications off.
            // getCreatedFromResId tells which resource the drawable was loaded from.
            assertEquals(SettingsManager.getInstance().isNotificationToggleEnabled() ? R.drawable.menu_switch_on : R.drawable.menu_switch_off,
                    shadowOf(toggle.getDrawable()).getCreatedFromResId());
        }
    }
}
