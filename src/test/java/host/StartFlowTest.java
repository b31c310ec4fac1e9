/*
 * Tests the first steps after launch. The manifest's launcher must be the splash; a start must
 * lead to the privacy page; declining must close that page with the policy still unaccepted. The
 * transfer page must restart the splash in a new task and close itself. Agreeing must lead through
 * the splash to the main page with three tabs and the Clean tab shown. launcherIntent is
 * package-private and static, so SplashTriggersTest reuses it.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.CleanFragment;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralrobex.splash.PrivacyActivity;
import com.ralrobex.splash.SplashActivity;
import com.ralrobex.splash.SplashTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start, from the manifest's launcher intent: privacy gate, splash, main page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    /** The manifest's launcher intent, resolved to its activity. */
    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first match and throws if the manifest declares no launcher activity.
        ResolveInfo launcher = context.getPackageManager().queryIntentActivities(intent, 0).get(0);
        // setClassName returns the same intent, now explicit, so it can be passed straight to
        // buildActivity.
        return intent.setClassName(context, launcher.activityInfo.name);
    }

    @Test
    public void freshStartReachesThePrivacyGate() {
        Intent launch = launcherIntent();
        // Confirms the manifest's launcher is the splash, which lets the other tests build
        // SplashActivity directly.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The privacy page must be the first start the splash records.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void decliningThePrivacyPolicyClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        // Taken with the for-result variant so the request code stays paired with the intent the
        // privacy page is built from.
        Intent privacyIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, privacyIntent).setup().get();
        privacy.findViewById(R.id.privacy_disagree).performClick();
        assertTrue(privacy.isFinishing());
        assertFalse(base.common.feature.privacy.state.PrivacyState.isAccepted());
    }

    @Test
    public void theTransferPageStartsTheSplashInANewTask() {
        SplashTransferActivity transfer = Robolectric.buildActivity(SplashTransferActivity.class).setup().get();
        // Read from the application's shadow because the transfer page starts the splash from a
        // non-activity context. Such a start needs FLAG_ACTIVITY_NEW_TASK, which the next
        // assertion checks.
        Intent next = shadowOf(transfer.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void agreeingLeadsThroughTheSplashToTheMainPageWithThreeTabs() {
        ActivityController<SplashActivity> splashController =
                Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        SplashActivity splash = splashController.get();
        Intent privacyIntent = shadowOf(splash).getNextStartedActivityForResult().intent;

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, privacyIntent).setup().get();
        privacy.findViewById(R.id.privacy_agree).performClick();
        assertTrue(privacy.isFinishing());
        // Reads the code the privacy page passed to setResult before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());

        // Delivered by hand, since the splash and privacy activities are not linked in the test.
        shadowOf(splash).receiveResult(privacyIntent, Activity.RESULT_OK, null);
        // Seven seconds of looper time covers the splash's wait after agreeing; a shorter idle
        // would leave main null and the next line would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecureMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash started, so anything the splash put on it reaches the
        // main page.
        SecureMainActivity page = Robolectric.buildActivity(SecureMainActivity.class, main).setup().get();
        BottomNavigationView tabs = page.findViewById(R.id.ly_tab);
        assertEquals(3, tabs.getMenu().size());
        assertEquals(R.id.tab_clean, tabs.getSelectedItemId());
        assertTrue(page.getCurrentFragment() instanceof CleanFragment);
    }
}
