/*
 * Runs the SDK's scratch-card list, a card's scratch page, the slot's claim and the cash-out list
 * under Robolectric against the shared local rewards server. One method clears the SDK's
 * singletons both before init and after each test, so every test builds config, user, lottery and
 * slot helpers on its own Application. Tests open pages through public entry calls and read the
 * intents queued on the shadow application. Some switch the server off around a claim to check the
 * result settled on the device, and turn it back on in a finally block.
 */
package rewards.scratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static rewards.core.Pages.started;
import static rewards.core.Pages.await;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;
import com.cs.bd.dalnetro.core.activity.raffle.BonusRaffleLayout2;
import com.cs.bd.dalnetro.core.activity.raffle.MainRaffleLayout;
import com.cs.bd.dalnetro.core.widget.ScratchView;
import com.ralrobex.function.coin.DalneTroManager;
import com.sdk.raffle.core.base.page.detail.adapter.DetailAdapter;
import com.sdk.raffle.core.base.page.ui.dialog.RaffleResultDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.helper.LotteryHelper;
import app.helper.SlotHelper;
import app.helper.UserInfoHelper;
import app.helper.config.ConfigManager;
import app.reward.data.LotteryConfig;
import app.reward.data.PlayRecord;
import d.h.a.g.a.f.cash.CashAdapter;
import d.h.a.g.a.f.cash.CashModule;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.DalneTroSdk;
import raffle.reward.RewardDialog2;
import rewards.core.LocalRewardsServer;
import stubs.server.RewardsServer;

/** Scratch cards, the slot's claim and the cash-out list, from the SDK's entry calls, against the local rewards server. */
@RunWith(RobolectricTestRunner.class)
public class ScratchCardJobsTest {

    @Before
    public void startTheSdkOnThisApplication() throws Exception {
        // Makes sure the shared server exists before the SDK starts; its instance is fetched again
        // in the tests that need it.
        LocalRewardsServer.get();
        // Clearing before init as well means init builds fresh singletons even when no earlier
        // test ran.
        dropTheStoresOfTheApplication();
        DalneTroManager.init(RuntimeEnvironment.getApplication());
    }

    /** The SDK's singletons keep the Application that made them: the day's counts and caches stay with one test. */
    @After
    public void dropTheStoresOfTheApplication() {
        ConfigManager.instance = null;
        UserInfoHelper.instance = null;
        LotteryHelper.instance = null;
        SlotHelper.instance = null;
        DalneTroCore.instance = null;
        DalneTroSdk.sInstance = null;
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static boolean anotherPageStarted() {
        // Peeks rather than takes, so the intent stays queued for started() or a later read of its
        // extras.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** The card list; its first opening opens the first card by itself. */
    private static RecyclerView openTheCardList() throws Exception {
        DalneTroSdk.getInstance(context()).openDetail();
        RecyclerView cards = started(DalneTroActivity.class).findViewById(R.id.recyclerView_detail);
        // Waits until the row at adapter position 2 is laid out; tests tap that row or row 0's
        // slot button.
        await(() -> cards.findViewHolderForAdapterPosition(2) != null);
        return cards;
    }

    /** A scratch view reports itself complete once the user has scratched enough of it. */
    private static void scratchOff(ScratchView view) {
        // Sets the flag the view would set after enough scratching and runs its completion
        // callback directly, with no touch input.
        view.finished = true;
        view.completeRunnable.run();
    }

    @Test
    public void aScratchedCardShowsItsCreditedRewardAndContinueLeavesThePage() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        String did = ConfigManager.getInstance(context()).getCtrlConfig().getServerDid();
        openTheCardList();
        await(ScratchCardJobsTest::anotherPageStarted);
        // The card's lottery id, read from the queued intent's lottery extra and used at the end
        // to check its next-round time.
        int card = LotteryConfig.fromJson(Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .peekNextStartedActivity().getStringExtra("lottery")).getId();
        DalneTroActivity page = started(DalneTroActivity.class);
        // Both the main and the bonus areas must be scratched before the reward dialog appears.
        scratchOff(((MainRaffleLayout) page.findViewById(R.id.layout_raffle_main)).scratchView);
        scratchOff(((BonusRaffleLayout2) page.findViewById(R.id.layout_raffle_bonus)).scratchView);
        await(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog2);

        RewardDialog2 dialog = (RewardDialog2) ShadowDialog.getLatestDialog();
        // At least, not exactly, 500 on the server, since the point total may already hold other
        // credits.
        assertEquals("500!", dialog.amounts[1].getText().toString());
        assertTrue(server.store.user(did).point >= 500);
        dialog.continueButton.performClick();
        // The rewarded ad that Continue shows, closed.
        ShadowDialog.getLatestDialog().onBackPressed();
        // Closing the ad must finish the card page.
        await(page::isFinishing);
        // The card waits for its next round.
        assertTrue(ConfigManager.getInstance(context()).getCtrlConfig().getLotteryLastTime(card) > System.currentTimeMillis());
    }

    @Test
    public void aLosingCardSettledLocallyShowsItsBonusPrize() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        openTheCardList();
        await(ScratchCardJobsTest::anotherPageStarted);
        // The record holds the bonus prize alone: the card itself won nothing.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        PlayRecord record = PlayRecord.fromJson(intent.getStringExtra("raffle_response"));
        // Removes the award whose id is the card's lottery id, leaving only the bonus. The record
        // is written back into the queued intent before started() is called.
        record.awards.remove(record.findAwardById(LotteryConfig.fromJson(intent.getStringExtra("lottery")).getId()));
        intent.putExtra("raffle_response", record.toString());
        DalneTroActivity page = started(DalneTroActivity.class);
        // The server is down, so the claim cannot reach it and the page settles the result
        // locally.
        server.setHealthy(false);
        try {
            scratchOff(((MainRaffleLayout) page.findViewById(R.id.layout_raffle_main)).scratchView);
            scratchOff(((BonusRaffleLayout2) page.findViewById(R.id.layout_raffle_bonus)).scratchView);
            await(() -> ShadowDialog.getLatestDialog() instanceof RewardDialog2);
        } finally {
            server.setHealthy(true);
        }
        // amounts[0] shows the bonus prize when the card itself won nothing.
        assertEquals("1000!", ((RewardDialog2) ShadowDialog.getLatestDialog()).amounts[0].getText().toString());
    }

    @Test
    public void twoCardsCanBePlayedTheSameDay() throws Exception {
        RecyclerView cards = openTheCardList();
        await(ScratchCardJobsTest::anotherPageStarted);
        // Clears the intent of the card that opened by itself, so the next await only sees one
        // started by the tap.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(ScratchCardJobsTest::anotherPageStarted);
    }

    @Test
    public void theSlotsDialogShowsTheClaimSettledLocally() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        RecyclerView cards = openTheCardList();
        DetailAdapter adapter = (DetailAdapter) cards.getAdapter();
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_slot_start).performClick();
        // Waits for the adapter to report busy, so the server goes down only after the slot began
        // its claim.
        await(adapter::isBusy);
        server.setHealthy(false);
        try {
            await(() -> ShadowDialog.getLatestDialog() instanceof RaffleResultDialog);
        } finally {
            server.setHealthy(true);
        }
        // The amount the local settlement produced, shown in the result dialog.
        assertEquals("1000", ((RaffleResultDialog) ShadowDialog.getLatestDialog()).amountView.getText().toString());
    }

    @Test
    public void theCashOutListLeavesOutTheUsedNewcomerItemAndSoldOutGoods() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        // Marks the newcomer item as used, so the list must leave it out.
        ConfigManager.getInstance(context()).getCtrlConfig().markNewcomerExclusiveReceived();
        int stock = server.store.goods.get(2).stock;
        // Goods index 2 is sold out for this test; the finally block restores its stock because
        // the store is shared.
        server.store.goods.get(2).stock = 0;
        List<String> names = new ArrayList<>();
        try {
            CashModule.startCashActivity(context(), false);
            RecyclerView goods = started(DalneTroActivity.class).findViewById(R.id.recyclerView_cash);
            await(() -> goods.getAdapter().getItemCount() > 0);
            CashAdapter adapter = (CashAdapter) goods.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                names.add(adapter.getItem(i).getName());
            }
        } finally {
            server.store.goods.get(2).stock = stock;
        }
        // Only one item is left once the newcomer item and the sold-out goods are dropped.
        assertEquals("[Cash 5]", names.toString());
    }
}
