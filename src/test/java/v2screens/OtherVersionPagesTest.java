/*
 * Builds the V3 settings page, taps its About row and checks that the started intent names the V2
 * About page. It then builds that page from the intent, checks that the version text starts with
 * "v", taps the feedback row, and checks that the dialog is showing the expected mail address.
 */
package v2screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.ralrobex.function.menu.activity.MenuAboutV2Activity;
import com.ralrobex.function.menu.activity.MenuSettingV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings page of another version opens, and its About row opens that version's About page,
 * whose feedback row shows the mail dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherVersionPagesTest {

    @Test
    public void settingsV3OpensAboutV2() {
        MenuSettingV3Activity settings = Robolectric.buildActivity(MenuSettingV3Activity.class,
                MenuSettingV3Activity.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        settings.findViewById(R.id.about_general_group_setting_setting_v2).performClick();
        // Robolectric records the intent instead of launching the page, so the test builds About
        // itself from that intent.
        Intent aboutIntent = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(MenuAboutV2Activity.class.getName(), aboutIntent.getComponent().getClassName());

        MenuAboutV2Activity about = Robolectric.buildActivity(MenuAboutV2Activity.class, aboutIntent).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.versionName_setting_about)).getText().toString().startsWith("v"));
        about.mFeedbackItem.performClick();
        // The latest dialog is the one the feedback tap just showed.
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertEquals("support@team.example", ((TextView) feedback.findViewById(R.id.tv_email)).getText().toString());
    }
}
