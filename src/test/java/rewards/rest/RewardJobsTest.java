/*
 * Runs reward jobs through the SDK's entry screens against the local rewards server. One test
 * spins the lucky wheel and claims its red packet after the dialogs; the other answers idioms
 * right, claiming awards until the day's times are used. Before each test the SDK singletons are
 * rebuilt on the current Application, and after it every store holding day counts or the balance
 * is dropped. started and await come from Pages, and shown finds dialog fragments the screens add
 * at the top level or one level down.
 */
package rewards.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rewards.core.Pages.started;
import static rewards.core.Pages.await;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.luckywheel.LuckyWheelActivity;
import com.cs.bd.dalnetro.core.outui.luckywheel.view.LuckyWheel;
import com.ralrobex.function.coin.DalneTroManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.math.BigDecimal;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cs.bd.dalnetro.core.activity.idiom.IdiomActivity;
import com.cs.bd.dalnetro.core.outui.idiom.IdiomFragment;
import com.cs.bd.dalnetro.core.outui.idiom.dialog.RewardDialog;

import app.helper.UserInfoHelper;
import app.helper.config.ConfigManager;
import app.luckywheel.ad.redpacket.RedPackageRewardDialog;
import app.luckywheel.ad.redpacket.RedPackageTipDialog;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.DalneTroSdk;
import rewards.core.LocalRewardsServer;
import stubs.server.RewardsServer;

/** The rewards jobs from the SDK's entry calls, against the local rewards server. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {

    @Before
    public void startTheSdkOnThisApplication() throws Exception {
        LocalRewardsServer.get();
        DalneTroCore.instance = null;
        DalneTroSdk.sInstance = null;
        DalneTroManager.init(RuntimeEnvironment.getApplication());
    }

    /** The day's counts and the balance stay with this test's application. */
    @After
    public void dropTheStoresOfThisApplication() {
        // Nulling these makes the next getInstance build them again on the next test's
        // Application, so today's counts and the balance do not carry over.
        ConfigManager.instance = null;
        UserInfoHelper.instance = null;
        DalneTroCore.instance = null;
        DalneTroSdk.sInstance = null;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Searches the activity's fragments and their direct children, returning the first of the
     * given type or null; fragments nested deeper are not found.
     */
    private static <F extends Fragment> F shown(FragmentActivity page, Class<F> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        return null;
    }

    @Test
    public void aWheelSpinDrawsItsRedPacketAndClaimsItAfterTheAd() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        String did = ConfigManager.getInstance(context()).getCtrlConfig().getServerDid();
        // The cash balance before the spin is compared later with compareTo, so the scale of the
        // BigDecimal does not matter.
        BigDecimal cash = server.store.user(did).cash;
        DalneTroSdk.getInstance(context()).openLuckyWheel();
        LuckyWheelActivity page = started(LuckyWheelActivity.class);
        LuckyWheel wheel = page.findViewById(R.id.lucky_wheel_wheel);
        await(wheel::isReady);

        // Spinning leads to the red packet tip dialog, and tapping its button leads to the reward
        // dialog; after that, the cash on the server must have grown.
        page.findViewById(R.id.lucky_wheel_lottery).performClick();
        await(() -> shown(page, RedPackageTipDialog.class) != null);
        shown(page, RedPackageTipDialog.class).buttonView.performClick();
        await(() -> shown(page, RedPackageRewardDialog.class) != null);

        assertTrue(server.store.user(did).cash.compareTo(cash) > 0);
    }

    /** Taps the option that is the idiom's shared character. */
    private static void answerRight(IdiomActivity page, IdiomFragment quiz) {
        // Every option whose text equals the question's shared character is clicked.
        ViewGroup options = page.findViewById(R.id.idiom_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            Button option = (Button) options.getChildAt(i);
            if (option.getText().toString().equals(quiz.viewModel.question.getValue().getCommon())) {
                option.performClick();
            }
        }
    }

    @Test
    public void aRightIdiomAnswerClaimsItsAwardUntilTodaysTimesAreUsed() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        String did = ConfigManager.getInstance(context()).getCtrlConfig().getServerDid();
        DalneTroSdk.getInstance(context()).openIdiom();
        IdiomActivity page = started(IdiomActivity.class);
        IdiomFragment quiz = (IdiomFragment) page.getSupportFragmentManager().findFragmentById(R.id.idiom_fragment);
        TextView first = page.findViewById(R.id.idiom_first);
        // Checked before initialisation finishes: the first field must contain the full-width
        // question mark.
        assertTrue(first.getText().toString().contains("？"));
        await(() -> quiz.viewModel.isInit);
        int points = server.store.user(did).point;

        answerRight(page, quiz);
        await(() -> shown(page, RewardDialog.class) != null);
        // The server balance grows by exactly the award the view model reports.
        assertEquals(points + quiz.viewModel.rewardParam.getValue().award, server.store.user(did).point);
        shown(page, RewardDialog.class).getView().findViewById(R.id.idiom_reward_continue).performClick();
        // Continue closes the dialog, and the next question must be loaded before answering again.
        await(() -> shown(page, RewardDialog.class) == null && quiz.viewModel.question.getValue() != null);

        while (quiz.viewModel.todayLeftTimes.getValue() > 0) quiz.viewModel.updateTodayUseTimesInstance();
        // Baseline taken after all of today's times are used; a right answer must not change it.
        points = server.store.user(did).point;
        answerRight(page, quiz);
        // No dialog is expected, so a fixed pause and one idle give any claim time to land before
        // the check.
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(points, server.store.user(did).point);
    }
}
