/*
 * Opens the SDK's screens through the program's own entry calls and checks what they show once
 * data from the local rewards server arrives. Each test first rebinds the SDK singletons to its
 * own Application. An entry call then starts an activity, whose Intent started takes from
 * Robolectric's started-activity queue and drives through create, start and resume. Loads finish
 * off the main thread and post back to the main looper, so await polls a condition while idling
 * that looper. The cash-out tests set the account balance on the server store directly to steer
 * which path the page takes.
 */
package rewards.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.activity.base.DalneTroActivity;
import com.cs.bd.dalnetro.core.activity.luckywheel.LuckyWheelActivity;
import com.cs.bd.dalnetro.core.activity.raffle.MainRaffleLayout;
import com.cs.bd.dalnetro.core.outui.luckywheel.view.LuckyWheel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import com.ralrobex.function.coin.DalneTroManager;

import app.helper.config.ConfigManager;
import d.h.a.g.a.f.cash.CashModule;
import d.h.a.g.a.f.cash.InsufficientCoinDialog;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.DalneTroSdk;
import stubs.server.RewardsServer;

/** The SDK's screens, opened through the program's entry calls, against the local rewards server. */
@RunWith(RobolectricTestRunner.class)
public class ScreensRunsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only makes sure the shared server is up; tests fetch it again when they need its store.
        LocalRewardsServer.get();
    }

    /** The SDK's singletons keep the first Application of the JVM; each test has its own. */
    @Before
    public void startTheSdkOnThisApplication() {
        // Clearing both singletons makes init build new ones tied to the current Application
        // instead of the first one.
        DalneTroCore.instance = null;
        DalneTroSdk.sInstance = null;
        DalneTroManager.init(RuntimeEnvironment.getApplication());
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity that the last entry call started, created and resumed. */
    private static <A extends Activity> A started(Class<A> type) {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // start. The class check fails the test if a different screen was opened.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity with the captured intent, so its extras
        // reach it as in a real start.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Polls every 20 ms for up to 5 s, idling the main looper between checks so callbacks
        // posted there run; the final assert fails the test on a timeout.
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void openDetailListsTheSlotMachineAndTheScratchCards() throws Exception {
        DalneTroSdk.getInstance(context()).openDetail();
        DalneTroActivity page = started(DalneTroActivity.class);
        RecyclerView list = page.findViewById(R.id.recyclerView_detail);
        // More than one row must load within the five-second limit.
        await(() -> list.getAdapter().getItemCount() > 1);
    }

    @Test
    public void aScratchCardOfTheListOpensItsScratchPage() throws Exception {
        DalneTroSdk.getInstance(context()).openDetail();
        DalneTroActivity list = started(DalneTroActivity.class);
        RecyclerView cards = list.findViewById(R.id.recyclerView_detail);
        // Waits until row 1 is bound, which needs the list's data to have loaded and been laid
        // out.
        await(() -> cards.findViewHolderForAdapterPosition(1) != null);
        // Drops any starts left in the queue so that the next start seen is the one made by the
        // click.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        // peek leaves the intent in the queue for started to take.
        await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        DalneTroActivity scratch = started(DalneTroActivity.class);
        MainRaffleLayout card = scratch.findViewById(R.id.layout_raffle_main);
        // Every prize cell must have an image set once the scratch page is built.
        for (ImageView cell : card.prizeIcons) {
            assertNotNull(cell.getDrawable());
        }
    }

    @Test
    public void openLuckyWheelFillsTheWheel() throws Exception {
        DalneTroSdk.getInstance(context()).openLuckyWheel();
        LuckyWheelActivity page = started(LuckyWheelActivity.class);
        LuckyWheel wheel = page.findViewById(R.id.lucky_wheel_wheel);
        // isReady is polled because the wheel fills only after its prizes load.
        await(wheel::isReady);
    }

    @Test
    public void theCashOutFormRedeemsTheFirstGoods() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        String did = ConfigManager.getInstance(context()).getCtrlConfig().getServerDid();
        // 5000 points is enough for the first goods; the final assert of 2000 implies it costs
        // 3000 on the local store.
        server.store.user(did).point = 5000;
        CashModule.startCashActivity(context(), false);
        DalneTroActivity list = started(DalneTroActivity.class);
        RecyclerView goods = list.findViewById(R.id.recyclerView_cash);
        await(() -> goods.getAdapter().getItemCount() > 0);
        // The cash button on the list opens the form as a new activity, which the next started
        // call takes.
        list.findViewById(R.id.textView_cash_immediately).performClick();
        DalneTroActivity form = started(DalneTroActivity.class);
        ((EditText) form.findViewById(R.id.editText_account)).setText("user@example.com");
        ((EditText) form.findViewById(R.id.editText_account_name)).setText("User");
        ((EditText) form.findViewById(R.id.editText_phone_number)).setText("13800000000");
        form.findViewById(R.id.textView_cash_immediately).performClick();
        // Confirms the dialog the form raises before the redeem is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView_dialog_continue).performClick();
        // The form finishes itself once the redeem is done, so the server balance is read only
        // after that.
        await(form::isFinishing);
        assertEquals(2000, server.store.user(did).point);
    }

    @Test
    public void tooFewCoinsOpenNoCashOutForm() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        // 100 points is set low enough that the first goods cannot be afforded.
        server.store.user(ConfigManager.getInstance(context()).getCtrlConfig().getServerDid()).point = 100;
        CashModule.startCashActivity(context(), false);
        DalneTroActivity list = started(DalneTroActivity.class);
        RecyclerView goods = list.findViewById(R.id.recyclerView_cash);
        await(() -> goods.getAdapter().getItemCount() > 0);
        list.findViewById(R.id.textView_cash_immediately).performClick();
        // The refusal shows as an InsufficientCoinDialog, and no form activity is started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InsufficientCoinDialog);
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theCashOutPageShowsTheBalanceAndTheGoods() throws Exception {
        CashModule.startCashActivity(context(), false);
        DalneTroActivity page = started(DalneTroActivity.class);
        RecyclerView goods = page.findViewById(R.id.recyclerView_cash);
        TextView coins = page.findViewById(R.id.textView_coin_amount);
        await(() -> goods.getAdapter().getItemCount() > 0);
        // Only checks that some balance text is shown, not its value.
        assertTrue(coins.getText().length() > 0);
    }
}
