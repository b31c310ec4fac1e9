/*
 * Drives the SDK's lucky wheel and idiom quiz pages under Robolectric through repeated rounds,
 * checking their dialogs and ads and the cash and points the shared local server's store credits.
 * Before each test the SDK's singletons are nulled and init runs on this test's Application, and
 * the spin lottery's awards and daily limit are copied. After each test the page is destroyed, the
 * copies are put back and the singletons are cleared again, so no test sees another's changes.
 * Helpers open the page the SDK entry call started and find fragments in the page or in its
 * fragments' child managers. Each spin or answer then waits on await until the next dialog shows
 * or goes.
 */
package rewards.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static rewards.core.Pages.await;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.idiom.IdiomActivity;
import com.cs.bd.dalnetro.core.activity.luckywheel.LuckyWheelActivity;
import com.cs.bd.dalnetro.core.outui.idiom.IdiomFragment;
import com.cs.bd.dalnetro.core.outui.idiom.dialog.RewardDialog;
import com.cs.bd.dalnetro.core.outui.luckywheel.LuckyWheelFragment;
import com.cs.bd.dalnetro.core.outui.luckywheel.dialog.AdDialogFragment;
import com.cs.bd.dalnetro.core.outui.luckywheel.view.LuckyWheel;
import com.ralrobex.function.coin.DalneTroManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ad.idiom.pool.GiftAdCache;
import app.ad.pool.AdPool;
import app.helper.UserInfoHelper;
import app.helper.config.AbProperties;
import app.helper.config.ConfigManager;
import app.idiom.ui.RedPacketDialog;
import app.luckywheel.ad.redpacket.RedPacketAdCache;
import app.luckywheel.ad.redpacket.RedPackageRewardDialog;
import app.luckywheel.ad.redpacket.RedPackageTipDialog;
import app.reward.model.LuckyWheelHelper;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.DalneTroSdk;
import rewards.core.LocalRewardsServer;
import stubs.server.RewardsServer;
import stubs.server.Wire;

/** The wheel's and the quiz's later rounds, from the SDK's entry calls, against the local rewards server. */
@RunWith(RobolectricTestRunner.class)
public class WheelQuizRoundsTest {

    /**
     * The shared local server; tests read its store to check credits and switch its health off to
     * force a failing claim.
     */
    private RewardsServer server;
    /**
     * The server-side device id from the SDK's config, used as the key for server.store.user when
     * reading cash and points.
     */
    private String did;
    /**
     * Set by open, or rebuilt by a test, so tearDown destroys whichever page is current.
     */
    private ActivityController<? extends FragmentActivity> page;
    /** The wheel's spin lottery, which a test may change: its awards and daily limit come back after it. */
    private Wire.LotteryConfig spins;
    /**
     * A copy taken before any test runs; openWheelOfPoints clears and refills spins.awards in
     * place, so a plain reference would end up holding the swapped awards.
     */
    private List<Wire.Award> spinAwards;
    private int spinLimit;

    @Before
    public void startTheSdkOnThisApplication() throws Exception {
        server = LocalRewardsServer.get();
        // Nulled before init so DalneTroManager.init builds new instances on this test's
        // Application instead of reusing a previous test's.
        DalneTroCore.instance = null;
        DalneTroSdk.sInstance = null;
        DalneTroManager.init(RuntimeEnvironment.getApplication());
        // Read only after init, since the config it comes from is built there.
        did = ConfigManager.getInstance(RuntimeEnvironment.getApplication()).getCtrlConfig().getServerDid();
        // The store keeps this same LotteryConfig object, so tests change it in place and tearDown
        // restores it in place.
        spins = server.store.lotteries.get(502);
        spinAwards = new ArrayList<>(spins.awards);
        spinLimit = spins.maxPerDay;
    }

    /** The page goes (the wheel's helpers with it), and the day's counts stay with this test's application. */
    @After
    public void closeThePage() {
        // Null when a test fails before open runs; otherwise the page goes through pause, stop and
        // destroy in lifecycle order.
        if (page != null) page.pause().stop().destroy();
        // Cleared and refilled rather than reassigned, because the store holds this list object.
        spins.awards.clear();
        spins.awards.addAll(spinAwards);
        spins.maxPerDay = spinLimit;
        // Clearing these makes the next setUp rebuild config and user info, so day counts such as
        // remaining spins start fresh.
        ConfigManager.instance = null;
        UserInfoHelper.instance = null;
        DalneTroCore.instance = null;
        DalneTroSdk.sInstance = null;
    }

    /**
     * Builds the activity from the intent the SDK's entry call queued, so its extras reach the
     * page, and fails if a different page was started; setup() runs it through create, start and
     * resume.
     */
    private <A extends FragmentActivity> A open(Class<A> type) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so tearDown, or a test that recreates the page, can reach the controller.
        page = controller;
        return controller.get();
    }

    /** The fragment of that type that the page or one of its fragments shows, with its view. */
    private static <F extends Fragment> F shown(FragmentActivity page, Class<F> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            // Child fragments are checked before their parent, so dialogs hosted in a fragment's
            // child manager are found.
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                // A fragment without a view counts as not shown, so a dismissed dialog reads as
                // gone.
                if (type.isInstance(child) && child.getView() != null) return type.cast(child);
            }
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
        }
        // Null means nothing of that type is showing; tests await null to see a dialog close.
        return null;
    }

    private LuckyWheelActivity openWheel() throws Exception {
        // Goes through the SDK's public entry, which starts the wheel activity that open then
        // builds.
        DalneTroSdk.getInstance(RuntimeEnvironment.getApplication()).openLuckyWheel();
        LuckyWheelActivity wheel = open(LuckyWheelActivity.class);
        // Waits until the wheel view reports ready, so callers can spin straight away.
        await(((LuckyWheel) wheel.findViewById(R.id.lucky_wheel_wheel))::isReady);
        return wheel;
    }

    /**
     * The wheel whose spins give points, so each ends in the award dialog; the AB plan's ad control,
     * when given, decides when the gift and the continue video come.
     */
    private LuckyWheelActivity openWheelOfPoints(boolean autoSpin, String adControl) throws Exception {
        spins.awards.clear();
        // Takes lottery 501's award list into the spin lottery before opening, so the page's first
        // load already sees the point awards.
        spins.awards.addAll(server.store.lotteries.get(501).awards);
        LuckyWheelActivity wheel = openWheel();
        ((Switch) wheel.findViewById(R.id.lucky_wheel_auto_rotate)).setChecked(autoSpin);
        // Null leaves the AB plan as the config built it. A given object is wrapped into the
        // array, e.g. {"gift_count":0} becomes {"interface_ad_control":[{"gift_count":0}]}, and it
        // is set after the page opened.
        if (adControl != null) {
            ConfigManager.getInstance(RuntimeEnvironment.getApplication()).getAbConfig().abProperties =
                    AbProperties.fromString("{\"interface_ad_control\":[" + adControl + "]}");
        }
        return wheel;
    }

    /** Spins, watches the red packet's ad and waits for its reward dialog. */
    private static RedPackageRewardDialog redPacket(LuckyWheelActivity wheel) throws Exception {
        // Checked again here because callers may spin right after an earlier round.
        await(((LuckyWheel) wheel.findViewById(R.id.lucky_wheel_wheel))::isReady);
        wheel.findViewById(R.id.lucky_wheel_lottery).performClick();
        await(() -> shown(wheel, RedPackageTipDialog.class) != null);
        // The tip dialog's button plays the red packet's ad, and the reward dialog follows it.
        shown(wheel, RedPackageTipDialog.class).buttonView.performClick();
        await(() -> shown(wheel, RedPackageRewardDialog.class) != null);
        return shown(wheel, RedPackageRewardDialog.class);
    }

    @Test
    public void aSecondRedPacketShowsItsRewardDialogWithTheAd() throws Exception {
        LuckyWheelActivity wheel = openWheel();
        // The first dialog must be closed and gone before the second spin, or the lookup could
        // return the first dialog again.
        redPacket(wheel).getView().findViewById(R.id.iv_redPackageRewardDlg_close).performClick();
        await(() -> shown(wheel, RedPackageRewardDialog.class) == null);

        RedPackageRewardDialog second = redPacket(wheel);

        // Exactly one child means the second dialog attached its ad view too.
        assertEquals(1, second.adContainer.getChildCount());
    }

    @Test
    public void theRedPacketDialogShowsTheCashTheClaimCredited() throws Exception {
        LuckyWheelActivity wheel = openWheel();
        // Read before the spin so the difference afterwards is only this claim's credit.
        BigDecimal before = server.store.user(did).cash;

        RedPackageRewardDialog reward = redPacket(wheel);

        BigDecimal credited = server.store.user(did).cash.subtract(before);
        assertTrue(credited.signum() > 0);
        // The credit in yuan moved two places gives fen, e.g. 0.35 gives 35. The title must
        // contain that count, and the coin line must show the plain yuan amount in full-width
        // parentheses.
        int fen = credited.movePointRight(2).intValue();
        assertTrue(reward.titleView.getText().toString().contains(String.valueOf(fen)));
        assertTrue(reward.coinView.getText().toString().contains("（" + credited.toPlainString() + "元）"));
    }

    @Test
    public void withAutoSpinTheAwardDialogShowsAgainAfterTheFirstIsClosed() throws Exception {
        // Auto spin is on and the ad control is left unchanged.
        LuckyWheelActivity wheel = openWheelOfPoints(true, null);
        wheel.findViewById(R.id.lucky_wheel_lottery).performClick();
        await(() -> shown(wheel, AdDialogFragment.class) != null);
        AdDialogFragment first = shown(wheel, AdDialogFragment.class);
        first.closeButton.performClick();

        // Waiting for a different instance proves that a new spin produced a new dialog, not that
        // the old one is still found.
        await(() -> shown(wheel, AdDialogFragment.class) != null && shown(wheel, AdDialogFragment.class) != first);
    }

    @Test
    public void theWheelsGiftRedPacketOpensAndClosesEachTimeItIsTaken() throws Exception {
        // Each award dialog offers the gift.
        LuckyWheelActivity wheel = openWheelOfPoints(false, "{\"gift_count\":0}");
        // Two rounds check that the gift opens again after the first one closed.
        for (int round = 0; round < 2; round++) {
            // Both conditions are awaited every round, not once, because the first round's gift
            // already ran through the ad cache and the wheel.
            await(() -> RedPacketAdCache.getInstance(RuntimeEnvironment.getApplication()).getRequester().isLoaded2()
                    && ((LuckyWheel) wheel.findViewById(R.id.lucky_wheel_wheel)).isReady());
            wheel.findViewById(R.id.lucky_wheel_lottery).performClick();
            await(() -> shown(wheel, AdDialogFragment.class) != null);
            AdDialogFragment award = shown(wheel, AdDialogFragment.class);
            // The gift may sit on either button: the sub button when it is visible, otherwise the
            // main button.
            TextView gift = award.subButton.getVisibility() == View.VISIBLE ? award.subButton : award.mainButton;
            assertEquals("领取礼物", gift.getText().toString());
            gift.performClick();
            // Fully qualified because the quiz's RedPacketDialog is the one imported.
            await(() -> shown(wheel, app.luckywheel.ad.redpacket.RedPacketDialog.class) != null);

            // Runs three seconds of the main looper's delayed tasks in simulated time before the
            // close is tapped.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            shown(wheel, app.luckywheel.ad.redpacket.RedPacketDialog.class).getView().findViewById(R.id.btn_close).performClick();
            await(() -> shown(wheel, app.luckywheel.ad.redpacket.RedPacketDialog.class) == null);
        }
    }

    @Test
    public void afterAContinueVideoEachSpinThePageCountsIsCreditedUpToTheDaysLast() throws Exception {
        // Two spins a day, each on the continue video.
        spins.maxPerDay = 2;
        // drive_video_count 0 is the ad control here; tearDown restores maxPerDay.
        LuckyWheelActivity wheel = openWheelOfPoints(false, "{\"drive_video_count\":0}");
        for (int spin = 0; spin < 2; spin++) {
            // Each spin waits for a ready ad in the pool, which the continue video draws on, and
            // for the wheel.
            await(() -> AdPool.getInstance().countReady() > 0
                    && ((LuckyWheel) wheel.findViewById(R.id.lucky_wheel_wheel)).isReady());
            wheel.findViewById(R.id.lucky_wheel_lottery).performClick();
            // The award dialog shows once the spin's play is claimed.
            await(() -> shown(wheel, AdDialogFragment.class) != null);
            shown(wheel, AdDialogFragment.class).closeButton.performClick();
            await(() -> shown(wheel, AdDialogFragment.class) == null);
        }

        // Two spins against a limit of two leave the remaining count at 0.
        assertEquals("剩余次数: 0", ((TextView) wheel.findViewById(R.id.lucky_wheel_remain_times)).getText().toString());
    }

    @Test
    public void aSecondLoadingShowKeepsTheOneLoadingDialog() throws Exception {
        LuckyWheelActivity wheel = openWheel();
        // The helper's ad-shown LiveData drives the page's loading dialog; setValue on the main
        // thread notifies observers at once.
        MutableLiveData<Boolean> loading = (MutableLiveData<Boolean>) LuckyWheelHelper.getInstance().getAdShownData();
        FragmentManager dialogs = shown(wheel, LuckyWheelFragment.class).getChildFragmentManager();

        loading.setValue(true);
        // The second true must not add a second dialog under the same tag.
        loading.setValue(true);

        int count = 0;
        for (Fragment dialog : dialogs.getFragments()) {
            if ("dialog_loading_4342".equals(dialog.getTag())) count++;
        }
        assertEquals(1, count);
        // Setting false must dismiss the one loading dialog.
        loading.setValue(false);
        await(() -> dialogs.findFragmentByTag("dialog_loading_4342") == null);
    }

    @Test
    public void aSpinWhoseClaimFailsEndsInTheRaffleError() throws Exception {
        LuckyWheelActivity wheel = openWheelOfPoints(false, null);
        // The play id counter before the click; any change shows the server has answered the draw.
        long plays = server.store.playIds.get();
        wheel.findViewById(R.id.lucky_wheel_lottery).performClick();
        // The draw's answer waits for the main looper, and the claim after it finds the server down.
        for (int i = 0; i < 250 && server.store.playIds.get() == plays; i++) Thread.sleep(20);
        server.setHealthy(false);
        try {
            await(() -> ShadowToast.showedToast(wheel.getString(R.string.raffle_err)));
        } finally {
            server.setHealthy(true);
        }
    }

    @Test
    public void theAwardsDoubleIsDrawnFromTheWheelsDoublingLottery() throws Exception {
        LuckyWheelActivity wheel = openWheelOfPoints(false, null);
        await(() -> AdPool.getInstance().countReady() > 0
                && ((LuckyWheel) wheel.findViewById(R.id.lucky_wheel_wheel)).isReady());
        wheel.findViewById(R.id.lucky_wheel_lottery).performClick();
        await(() -> shown(wheel, AdDialogFragment.class) != null);
        AdDialogFragment award = shown(wheel, AdDialogFragment.class);
        // The first award dialog's main button must offer doubling.
        assertEquals(wheel.getString(R.string.lucky_double_reward), award.mainButton.getText().toString());

        award.mainButton.performClick();

        // A new dialog instance shows that the doubled award came back.
        await(() -> shown(wheel, AdDialogFragment.class) != null && shown(wheel, AdDialogFragment.class) != award);
        // The newest play, found by the current play id, must carry its first award from lottery
        // 505.
        assertEquals(505, server.store.plays.get(server.store.playIds.get()).awards.get(0).lotteryId);
    }

    private IdiomFragment openQuiz() throws Exception {
        DalneTroSdk.getInstance(RuntimeEnvironment.getApplication()).openIdiom();
        IdiomActivity quizPage = open(IdiomActivity.class);
        // Found by its container id in the quiz page, then awaited until its view model reports
        // isInit.
        IdiomFragment quiz = (IdiomFragment) quizPage.getSupportFragmentManager().findFragmentById(R.id.idiom_fragment);
        await(() -> quiz.viewModel.isInit);
        return quiz;
    }

    /** Taps the right or a wrong option and waits for the reward dialog. */
    private static RewardDialog answer(IdiomFragment quiz, boolean right) throws Exception {
        // The option's text is compared with the question's getCommon value. The first option
        // whose match result equals right is tapped, so right=false taps the first option that
        // does not match.
        ViewGroup options = quiz.requireActivity().findViewById(R.id.idiom_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            Button option = (Button) options.getChildAt(i);
            if (option.getText().toString().equals(quiz.viewModel.question.getValue().getCommon()) == right) {
                option.performClick();
                break;
            }
        }
        await(() -> shown(quiz.requireActivity(), RewardDialog.class) != null);
        return shown(quiz.requireActivity(), RewardDialog.class);
    }

    @Test
    public void theGiftRedPacketOpensAndClosesAfterEachWrongAnswer() throws Exception {
        IdiomFragment quiz = openQuiz();
        // Waits once for the gift ad requester to load before the rounds.
        await(() -> GiftAdCache.getInstance(RuntimeEnvironment.getApplication()).getRequester().isLoaded2());
        for (int round = 0; round < 2; round++) {
            // After a wrong answer, Continue in the reward dialog leads to the gift packet.
            answer(quiz, false).getView().findViewById(R.id.idiom_reward_continue).performClick();
            await(() -> shown(quiz.requireActivity(), RedPacketDialog.class) != null);
            RedPacketDialog gift = shown(quiz.requireActivity(), RedPacketDialog.class);

            // Runs three seconds of delayed main-looper tasks before the close button is tapped.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            gift.closeButton.performClick();

            await(() -> shown(quiz.requireActivity(), RedPacketDialog.class) == null);
        }
    }

    @Test
    public void afterTheBonusVideoTheDueVideoClosesAndTheQuizGoesOn() throws Exception {
        IdiomFragment quiz = openQuiz();
        // a video is due at every second answer
        quiz.viewModel.abConfig.abProperties = AbProperties.fromString(
                "{\"interface_ad_control\":[{\"idiom_video_count\":1,\"idiom_gift_count\":3}]}");
        // Waits for a full-screen ad before answering, so the due video has one to show.
        await(() -> quiz.viewModel.getFullScreenAd() != null);
        RewardDialog first = answer(quiz, true);
        // The bonus button leads to a second reward dialog, whose Continue must close it and bring
        // the next question.
        first.getView().findViewById(R.id.idiom_reward_bonus).performClick();
        await(() -> shown(quiz.requireActivity(), RewardDialog.class) != null
                && shown(quiz.requireActivity(), RewardDialog.class) != first);
        shown(quiz.requireActivity(), RewardDialog.class).getView().findViewById(R.id.idiom_reward_continue).performClick();
        await(() -> shown(quiz.requireActivity(), RewardDialog.class) == null && quiz.viewModel.question.getValue() != null);
        // Read after the video round, so only the next answer's credit is checked: e.g. 120 points
        // and an award of 10 must give 130.
        int points = server.store.user(did).point;

        answer(quiz, true);

        assertEquals(points + quiz.viewModel.rewardParam.getValue().award, server.store.user(did).point);
    }

    @Test
    public void theRewardDialogLeftOpenWhenTheProcessWentIsClosedOnItsReturn() throws Exception {
        IdiomFragment quiz = openQuiz();
        answer(quiz, true);
        Intent intent = quiz.requireActivity().getIntent();
        Bundle state = new Bundle();
        // State is saved before destroy, as Android does before the process is dropped.
        page.saveInstanceState(state).pause().stop().destroy();

        // A new page with new view models, as after the process was gone.
        page = Robolectric.buildActivity(IdiomActivity.class, intent).setup(state);
        // Idling lets any dialog restored from the saved state show or close before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(page.get(), RewardDialog.class));
    }

    @Test
    public void theRewardDialogShowsTheDialogAd() throws Exception {
        IdiomFragment quiz = openQuiz();

        RewardDialog reward = answer(quiz, true);

        ViewGroup ad = reward.getView().findViewById(R.id.idiom_reward_ad);
        // The ad container must hold exactly one child, and that child must be visible.
        await(() -> ad.getChildCount() == 1 && ad.getChildAt(0).getVisibility() == View.VISIBLE);
    }
}
