/*
 * Builds the task center page against the local rewards server and checks its coin balance, its
 * daily tasks, its seven-day sign strip and signing in from the strip's dialog. Before each test
 * the SDK singletons are rebuilt on the current Application and the sign preferences are fetched,
 * so tests can seed the streak by writing sign_counts and sign_time directly. The shared
 * openAndSignToday waits for the strip, opens the sign dialog and taps the cell for the streak's
 * next day, leaving the caller to wait for or rule out the result. The video task test first makes
 * two double-it video views from the clean result page.
 */
package rewards.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.taskcenter.TaskCenterActivity;
import com.cs.bd.dalnetro.core.outui.taskcenter.view.DailyTaskItemView;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.coin.DalneTroManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.ad.pool.AdPool;
import app.ads.pool.PoolAd;
import app.helper.config.ConfigManager;
import app.reward.ui.SignDialog;
import app.sign.bridge.SignPrefs;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.DalneTroSdk;
import rewards.core.LocalRewardsServer;
import rewards.core.Pages;
import stubs.server.RewardsServer;

/** The task center page against the local rewards server: its parts, and a sign-in from its strip. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterJobsTest {

    RewardsServer server;
    String did;
    SignPrefs prefs;

    @Before
    public void startTheSdkOnThisApplication() throws Exception {
        server = LocalRewardsServer.get();
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the singletons makes init rebind them to this test's Application.
        DalneTroCore.instance = null;
        DalneTroSdk.sInstance = null;
        DalneTroManager.init(app);
        did = ConfigManager.getInstance(app).getCtrlConfig().getServerDid();
        prefs = ConfigManager.getInstance(app).getSignPrefs();
    }

    /** Opens the page, waits for its data, and taps today's day in the sign dialog that its strip opens. */
    private FragmentManager openAndSignToday(TaskCenterActivity page) throws Exception {
        ViewGroup strip = page.findViewById(R.id.center_sign_area);
        // The strip is filled once the page's data has loaded, with one child per day of the week.
        IdiomQuizTest.await(() -> strip.getChildCount() == 7);
        // The sign and bonus dialogs are added to the task center fragment's child manager, not
        // the activity's.
        FragmentManager dialogs = page.getSupportFragmentManager().findFragmentById(R.id.fragment_task_center).getChildFragmentManager();
        strip.performClick();
        // Runs the click's posted work so the sign dialog is committed before it is looked up by
        // tag.
        ShadowLooper.idleMainLooper();
        RecyclerView days = ((SignDialog) dialogs.findFragmentByTag("sign")).getView().findViewById(R.id.recycler);
        // Cell of the day to sign: with 3 days in a row the index is 3, the fourth cell, and after
        // 7 days it wraps back to 0.
        int today = prefs.getContinuousDays() % 7;
        IdiomQuizTest.await(() -> days.findViewHolderForAdapterPosition(today) != null);
        // Tapping the cell sends the sign-in; the caller decides whether to await its result.
        days.findViewHolderForAdapterPosition(today).itemView.performClick();
        return dialogs;
    }

    @Test
    public void thePageShowsTheServersDataAndItsStripSignsInTheStreaksNextDay() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        prefs.store.putInt("sign_counts", 3);
        prefs.store.putString("sign_time", day.format(new Date(System.currentTimeMillis() - 86400000L)));
        // Resetting the wheel's count time to now and adding one use makes the first daily task
        // read one use, so the assert expects (1/5).
        ConfigManager.getInstance(RuntimeEnvironment.getApplication()).getWheelConfig().setWheelUseCountResetTime(System.currentTimeMillis());
        ConfigManager.getInstance(RuntimeEnvironment.getApplication()).getWheelConfig().incrementWheelUseCount();
        int before = server.store.user(did).point;
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();

        FragmentManager dialogs = openAndSignToday(page);
        // Waits for both the stored sign-in and the bonus dialog that follows the claim.
        IdiomQuizTest.await(() -> prefs.isSignedToday() && dialogs.findFragmentByTag("bonus") != null);

        // The page still shows the balance from before the sign-in.
        assertEquals(String.valueOf(before), ((TextView) page.findViewById(R.id.task_center_my_coin)).getText().toString());
        ViewGroup tasks = page.findViewById(R.id.task_center_daily_task_container);
        assertTrue(((DailyTaskItemView) tasks.getChildAt(0)).title.getText().toString().contains("(1/5)"));
        assertEquals(4, prefs.getSignCounts());
        // The sign-in for the fourth day adds 400 points on the local store.
        assertEquals(before + 400, server.store.user(did).point);
        ViewGroup strip = page.findViewById(R.id.center_sign_area);
        // Children 0 to 3 cover the four days now signed: child 3 must show the claimed text, and
        // child 4, the next day, must not.
        assertTrue(((TextView) strip.getChildAt(3)).getText().toString().contains("已领取"));
        assertFalse(((TextView) strip.getChildAt(4)).getText().toString().contains("已领取"));
    }

    private static void dropThePoolsVideo() {
        // Resets the ad the pool has ready, if any, so the next preload loads a new one.
        PoolAd video = AdPool.getInstance().getReadyAd();
        if (video != null) video.reset();
    }

    @Test
    public void theVideoTaskCountsTheCoinOverlaysDoubleItVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Rechecks server health, then waits below until the SDK reports the server open, so the
        // video views can be counted.
        LocalRewardsServer.checkHealthAgain();
        // A video that an earlier test showed on the pool itself is dropped; the host drops its own.
        dropThePoolsVideo();
        IdiomQuizTest.await(DalneTroManager::isServerOpen);
        // "Double it" on two clean results: the second takes the video the pool loaded next (the
        // pool was made by an earlier test's app, so this one's page starts do not reach it).
        for (int i = 0; i < 2; i++) {
            CommerceAdHelper.getInstance().preloadVideoAd();
            // Each pass opens a fresh clean result page with a preloaded video, waits for its
            // button and a ready video, then taps the button.
            ActivityController<CleanDoneV2Activity> result = Robolectric.buildActivity(CleanDoneV2Activity.class,
                    CleanDoneV2Activity.createIntent(app, 0, false)).setup();
            Pages.await(() -> result.get().findViewById(com.canglong.security.master.R.id.tv_btn) != null
                    && CommerceAdHelper.getInstance().isVideoAdReady());
            result.get().findViewById(com.canglong.security.master.R.id.tv_btn).performClick();
            ShadowLooper.idleMainLooper();
            // Tears the page down so the next pass builds a new one.
            result.pause().stop().destroy();
        }

        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        ViewGroup tasks = page.findViewById(R.id.task_center_daily_task_container);
        // Five daily tasks must load, and the video task is the fifth.
        IdiomQuizTest.await(() -> tasks.getChildCount() == 5);
        // The two double-it taps count as 2 of the 3 daily video views.
        assertEquals("观看激励视频(2/3)", ((DailyTaskItemView) tasks.getChildAt(4)).title.getText().toString());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() throws Exception {
        // Signs in today up front, so the tap in the dialog is a second sign-in on the same day.
        prefs.trySignIn();
        int before = server.store.user(did).point;
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();

        FragmentManager dialogs = openAndSignToday(page);
        // Nothing is expected to change, so a fixed 300 ms pause and one idle give any claim time
        // to arrive.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(before, server.store.user(did).point);
        // The count stays at the 1 from the sign-in made up front.
        assertEquals(1, prefs.getSignCounts());
        Fragment sign = dialogs.findFragmentByTag("sign");
        // The sign dialog stays open after the refusal.
        assertTrue(sign != null && sign.isAdded());
    }

    @Test
    public void aWeekSignedInARowShowsAllItsDaysClaimed() throws Exception {
        // Six days up to yesterday plus today's sign-in make a full week of seven.
        prefs.store.putInt("sign_counts", 6);
        prefs.store.putString("sign_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
        prefs.trySignIn();
        TaskCenterActivity page = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        ViewGroup strip = page.findViewById(R.id.center_sign_area);
        IdiomQuizTest.await(() -> strip.getChildCount() == 7);
        ShadowLooper.idleMainLooper();
        // The seventh cell, at index 6, shows the claimed text.
        assertTrue(((TextView) strip.getChildAt(6)).getText().toString().contains("已领取"));
    }
}
