/*
 * Robolectric tests on the main activity. Before each test a fresh page is built, and tabs are
 * switched through its bottom navigation view. Results are checked through the current fragment,
 * the latest dialog, or the next started activity. assertStarted pops that start, checks its
 * class, and returns the intent so a test can build the opened page from it.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.garvira.application.SecureApplication;
import com.garvira.ui.activity.main.CleanFragment;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrobex.eventbus.event.TabRefreshEvent;
import com.ralrobex.function.coin.activity.CoinMyActivity;
import com.ralrobex.function.menu.activity.MenuAboutActivity;
import com.ralrobex.function.menu.activity.MenuNotificationSettingActivity;
import com.ralrobex.function.menu.activity.MenuSettingFragment;
import com.ralrobex.function.tool.fragments.ToolCabinetFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main page's tabs, its back press, and the Mine tab's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /**
     * This field is rebuilt by openMainPage before every test, so no tab choice or open dialog
     * carries over from one test to the next.
     */
    private SecureMainActivity page;
    private BottomNavigationView tabs;

    @Before
    public void openMainPage() {
        page = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        tabs = page.findViewById(R.id.ly_tab);
    }

    @Test
    public void theToolAndMineTabsShowTheirFragments() {
        tabs.setSelectedItemId(R.id.tab_tool);
        // The check follows without idling the looper, so the fragment swap must happen within the
        // selection call itself.
        assertTrue(page.getCurrentFragment() instanceof ToolCabinetFragment);
        tabs.setSelectedItemId(R.id.tab_mine);
        assertTrue(page.getCurrentFragment() instanceof MenuSettingFragment);
    }

    @Test
    public void theCoinEntryShowsAndOpensTheCoinPage() {
        View coins = page.findViewById(R.id.ll_my_coin);
        // The coin entry must already be visible on the default tab right after setup, with no
        // idling.
        assertEquals(View.VISIBLE, coins.getVisibility());
        coins.performClick();
        assertStarted(CoinMyActivity.class);
    }

    @Test
    public void aTabRefreshEventReturnsToTheCleanTab() {
        tabs.setSelectedItemId(R.id.tab_mine);
        // The event is posted while the Mine tab is selected, so a return to the Clean tab can be
        // seen. Idling the main looper runs whatever the post queued before the tab is read.
        SecureApplication.getEventBus().post(new TabRefreshEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.tab_clean, tabs.getSelectedItemId());
        assertTrue(page.getCurrentFragment() instanceof CleanFragment);
    }

    @Test
    public void backAsksBeforeLeaving() {
        // On the first tab, back must open an exit dialog rather than finish the page.
        page.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(page.isFinishing());
    }

    @Test
    public void stayingInTheExitDialogKeepsTheMainPage() {
        page.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The dialog's ok button keeps the user in the app: the dialog closes and the main page is
        // started again, while the current page does not finish.
        exit.findViewById(R.id.dialog_ignore_list_ok).performClick();
        assertFalse(exit.isShowing());
        assertStarted(SecureMainActivity.class);
        assertFalse(page.isFinishing());
    }

    @Test
    public void theMineTabOpensSettingsAboutAndFeedback() {
        tabs.setSelectedItemId(R.id.tab_mine);
        page.findViewById(R.id.setting_notification_group_setting_setting_v2).performClick();
        assertStarted(MenuNotificationSettingActivity.class);

        page.findViewById(R.id.about_general_group_setting_setting_v2).performClick();
        Intent about = assertStarted(MenuAboutActivity.class);
        // The about page is built from the intent that the Mine tab sent, and its app name view
        // must show the app_name string.
        MenuAboutActivity aboutPage = Robolectric.buildActivity(MenuAboutActivity.class, about).setup().get();
        assertEquals(page.getString(R.string.app_name),
                ((TextView) aboutPage.findViewById(R.id.appname_setting_about)).getText().toString());

        page.findViewById(R.id.feedback_general_group_setting_setting_v2).performClick();
        // Feedback opens a dialog rather than an activity, so it is read through ShadowDialog. Its
        // email text must match the literal exactly.
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        assertEquals("feedback@mail.example",
                ((TextView) feedback.findViewById(R.id.tv_email)).getText().toString());
    }

    private Intent assertStarted(Class<?> activity) {
        // Each call consumes one recorded start. Two checks in a row therefore look at two
        // successive starts.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(activity.getName(), next.getComponent().getClassName());
        return next;
    }
}
