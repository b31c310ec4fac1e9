/*
 * Covers the main page's first-entry boost, two in-app web pages and the Tools tab. Before the
 * class runs, the local rewards server's plan for bid 832 is replaced by one with wallpaper_switch
 * 0; it is put back afterwards. Before each test, the AppCore and AbManager singletons are cleared
 * by reflection, so the new app builds them again. Later-entry tests mark the first entry done
 * before opening the main page, so no boost starts. Web pages are checked by building
 * InnerWebActivity from the started intent and reading its title and loaded URL.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.google.gson.JsonObject;
import com.garvira.application.SecureApplication;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.config.AppConfig;
import com.ralrobex.core.AppCore;
import com.ralrobex.function.boost.activity.BoostActivity;
import com.ralrobex.function.clean.activity.AbManager;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.clean.config.CleanFeatureSwitch;
import com.ralrobex.function.coin.activity.CoinMyActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rewards.core.LocalRewardsServer;

/**
 * The main page's first-entry boost, the outside web pages of the home float and the red-packet
 * task, and the Tools tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstBoostWebToolsJobsTest {

    /**
     * The preference store and the AB test are made once per process, but each test has a new
     * app: each test starts as a new install.
     */
    @Before
    public void newInstall() throws Exception {
        // Each class keeps its singleton in a private static field named instance. Setting it to
        // null makes the next access build one for this test's app.
        for (Class<?> store : new Class<?>[]{AppCore.class, AbManager.class}) {
            Field instance = store.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * Holds the plan list that the server had before this class replaced it.
     */
    private static List<JsonObject> plans;

    /** The server's AB plan for the clean-trigger test turns the wallpaper guide off for this class's apps. */
    @BeforeClass
    public static void guideOffPlan() throws Exception {
        JsonObject plan = new JsonObject();
        plan.addProperty("wallpaper_switch", 0);
        // Map.put returns the value it replaced, which is kept so the class can restore it.
        plans = LocalRewardsServer.get().store.abPlans.put("832", Collections.singletonList(plan));
    }

    @AfterClass
    public static void restorePlan() throws Exception {
        LocalRewardsServer.get().store.abPlans.put("832", plans);
    }

    @Test
    public void aFirstEntryWithTheWallpaperGuideOffOpensTheBoostOnce() throws Exception {
        // The start fetches the plan and keeps it.
        SharedPreferences saved = SecureApplication.getAppContext().getSharedPreferences("ab_test_config", Context.MODE_PRIVATE);
        // The plan is fetched on another thread, so this waits in real time, up to 100 × 50 ms = 5
        // s, for the saved key.
        for (int i = 0; i < 100 && !saved.contains("config_clean_trigger_manager"); i++) {
            Thread.sleep(50);
        }
        Activity first = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        Intent boost = shadowOf(first).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        // The boost is told to return to the home page when it ends.
        assertTrue(boost.getBooleanExtra(BoostActivity.EXTRA_BACK_TO_HOME, false));

        Activity later = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        // A second main page opens nothing, so the boost runs only on the first entry.
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void theCoinPagesRedPacketTaskOpensItsWebPage() throws Exception {
        LocalRewardsServer.get();
        Activity coins = Robolectric.buildActivity(CoinMyActivity.class).setup().get();
        coins.findViewById(R.id.textView_go_red_packet).performClick();
        assertWebPage(shadowOf(coins).getNextStartedActivity(), R.string.red_packet_web_title, R.string.red_packet_web_url);
    }

    @Test
    public void theHomeFloatOpensTheActivityWebPage() {
        // A static switch, reset in finally so that later tests do not get the float.
        AppConfig.tuiaFloatEnabled = true;
        try {
            Activity page = openMainPage();
            page.findViewById(R.id.tuia_ad_float).performClick();
            assertWebPage(shadowOf(page).getNextStartedActivity(), R.string.activity_web_title, R.string.activity_web_url);
        } finally {
            AppConfig.tuiaFloatEnabled = false;
        }
    }

    @Test
    public void theToolsTabsItemsReportAndOpenTheirPages() {
        Activity page = openMainPage();
        ((BottomNavigationView) page.findViewById(R.id.ly_tab)).setSelectedItemId(R.id.tab_tool);
        page.findViewById(R.id.tool_super_speed).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        page.findViewById(R.id.tool_app_uninstall).performClick();
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        page.findViewById(R.id.tool_deep_clean).performClick();
        assertEquals(CleanDoneV2Activity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.tool_red_paper).performClick();
        assertWebPage(shadowOf(page).getNextStartedActivity(), R.string.red_packet_web_title, R.string.red_packet_web_url);

        List<String> records = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Statistic103")) {
            if (item.msg.contains("||tool_")) {
                // Keeps the text between the first "||" and the last "||||||". For a line like
                // "x||tool_list_a000||2||||||", that is "tool_list_a000||2".
                records.add(item.msg.substring(item.msg.indexOf("||") + 2, item.msg.lastIndexOf("||||||")));
            }
        }
        // Four records are expected, one per click, in the exact order the clicks logged them.
        assertEquals(Arrays.asList("tool_common_a000||1", "tool_common_a000||3", "tool_list_a000||1", "tool_list_a000||2"), records);
    }

    /**
     * The main page of a later entry.
     */
    private static Activity openMainPage() {
        // Marks the first entry as done, so this main page does not start the boost.
        CleanFeatureSwitch.setFirstEnterDone();
        return Robolectric.buildActivity(SecureMainActivity.class).setup().get();
    }

    private static void assertWebPage(Intent intent, int title, int url) {
        Activity page = Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();
        CommonTitle bar = page.findViewById(R.id.title_inner_web);
        // The title bar's child at index 1 is the TextView that shows the page title.
        assertEquals(page.getString(title), ((TextView) bar.getChildAt(1)).getText().toString());
        assertEquals(page.getString(url), shadowOf((WebView) page.findViewById(R.id.inner_web_view)).getLastLoadedUrl());
    }
}
