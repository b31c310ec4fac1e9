package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrobex.ad.commerce.AdCacheManager;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import java.time.Duration;

import app.helper.config.ConfigManager;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.helper.time.ServerTimeSync;
import rewards.core.LocalRewardsServer;
import stubs.server.RewardsServer;

/**
 * With the rewards stand-in up from the app's start: the clean result's coin overlay and its claim,
 * and the host's AB plan (bid 832) that the start fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultAndAbPlanJobsTest {

    private static RewardsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalRewardsServer.get();
    }

    /** Waits for the app's worker threads, handing their posts to the main thread. */
    private static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void theCleanResultShowsTheCoinOverlayAndTheServerCreditsItsClaim() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String did = ConfigManager.getInstance(context).getCtrlConfig().getServerDid();
        int before = server.store.user(did).point;
        // The health check's holder is made once per process: this test's app checks again, as its
        // start does.
        Field sync = ServerTimeSync.class.getDeclaredField("instance");
        sync.setAccessible(true);
        sync.set(null, null);
        DalneTroCore.getInstance().prepare();
        // The banner that the overlay shows, preloaded as the splash does.
        AdCacheManager.getDefault().preload();
        settle(500);
        ActivityController<CleanDoneV2Activity> controller = Robolectric.buildActivity(CleanDoneV2Activity.class,
                CleanDoneV2Activity.createIntent(context, 0, false)).setup();
        Activity page = controller.get();
        for (int i = 0; i < 80 && server.store.user(did).point == before; i++) {
            settle(100);
        }
        settle(200);
        int reward = server.store.user(did).point - before;
        assertTrue(reward > 0);
        TextView coins = page.findViewById(R.id.tv_coin_count);
        assertEquals(page.getString(R.string.coin_ad_view_count, reward), coins.getText().toString());
        // Closed, so that its animation does not run on into the next test's pages.
        controller.pause().stop().destroy();
    }

    @Test
    public void theStartFetchesTheCleanTriggerPlanWhoseSwitchShowsTheFunctionAdRow() throws Exception {
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("ab_test_config", Context.MODE_PRIVATE);
        for (int i = 0; i < 50 && !saved.contains("config_clean_trigger_manager"); i++) {
            settle(100);
        }
        assertEquals("{\"set_switch\":1}", saved.getString("config_clean_trigger_manager", null));
        SecureMainActivity main = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.ly_tab)).setSelectedItemId(R.id.tab_mine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_function_ad_setting).getVisibility());
    }
}
