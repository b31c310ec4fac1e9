/*
 * Runs the SDK's main jobs end to end against the local rewards server, after the program's own
 * Application start has set the SDK up. It covers start-up state, loading the balance and goods, a
 * draw with its claim, a refused redeem, and a claim settled on the device while the server is
 * down. Assertions compare what the SDK returns with the server store's record for this install's
 * device id, read from the ctrl config.
 */
package rewards.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.cs.bd.dalnetro.core.http.api.ApiException;
import com.cs.bd.dalnetro.core.service.RedeemParamsParcel;
import com.ralrobex.function.coin.DalneTroManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.core.task.TaskCallback;
import app.helper.UserInfoHelper;
import app.helper.config.ConfigManager;
import app.net.action.RaffleAction;
import app.net.action.SafeClaimAction;
import app.reward.data.ClaimResult;
import app.reward.data.ExchangeItem;
import app.reward.data.PlayRecord;
import app.reward.data.UserAccount;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.DalneTroSdk;
import stubs.server.RewardsServer;
import stubs.server.RewardsStore;

/** The SDK's jobs against the local rewards server, through the program's own start. */
@RunWith(RobolectricTestRunner.class)
public class RewardsRunsTest {

    private static RewardsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is kept so tests can read and change its store directly.
        server = LocalRewardsServer.get();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Device id under which the server store keeps this install's account.
     */
    private static String did() {
        return ConfigManager.getInstance(context()).getCtrlConfig().getServerDid();
    }

    @Test
    public void theApplicationStartsTheSdk() {
        // Holds only if the Application that Robolectric started has already initialised the SDK.
        assertTrue(DalneTroManager.isEnabled());
        assertNotNull(DalneTroCore.getInstance().lifeReceiver);
        assertNotNull(ConfigManager.getInstance(context()).getCtrlConfig().getInitParams());
    }

    @Test
    public void balanceAndGoodsLoad() throws Exception {
        UserAccount account = DalneTroSdk.getInstance(context()).getCreditsSync();
        assertEquals(server.store.user(did()).point, account.point);
        List<ExchangeItem> goods = DalneTroSdk.getInstance(context()).getGoodsSync(0);
        // Only the count is compared, so the order and contents of each goods entry are not
        // checked.
        assertEquals(server.store.goods().size(), goods.size());
    }

    @Test
    public void aDrawAndItsClaimRaiseTheBalance() throws Exception {
        int before = DalneTroManager.queryCoins(context()).blockingFirst();
        // Blocks until the draw and its claim complete; the claim object is opaque here, and its
        // points are read back through getReward.
        Object claim = DalneTroManager.requestReward(context(), 0).blockingFirst();
        int reward = DalneTroManager.getReward(claim);
        assertTrue(reward > 0);
        // The server balance must have risen by exactly the reward, e.g. 300 before and 50 won
        // gives 350.
        assertEquals(before + reward, server.store.user(did()).point);
        // requestUserInfo answers asynchronously through the main looper, so the loop idles it
        // every 20 ms for up to 5 s until a value arrives.
        UserInfoHelper.getInstance().requestUserInfo();
        long end = System.currentTimeMillis() + 5000;
        while (UserInfoHelper.getInstance().userInfo().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(before + reward, UserInfoHelper.getInstance().userInfo().getValue().getTotalPoint());
    }

    @Test
    public void aRedeemWithTooFewPointsIsRefused() throws Exception {
        int before = server.store.user(did()).point;
        // The asserts expect goods 3 to cost more than the account holds; the account fields only
        // fill the form.
        RedeemParamsParcel parcel = new RedeemParamsParcel().setGoodsId(3).setExchangeType(2)
                .setAccount("user@example.com").setAccountType(1).setAccountName("User");
        // A one-element array lets the anonymous callback hand its failure back, since captured
        // locals must be effectively final.
        final Throwable[] failure = new Throwable[1];
        DalneTroSdk.getInstance(context()).redeemAsync(parcel, new TaskCallback<app.reward.data.CashPoint>() {
            @Override
            public void onFailure(Throwable throwable) {
                failure[0] = throwable;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (failure[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ApiException.isErr(failure[0], RewardsStore.BALANCE_LOW));
        // A refused redeem leaves the balance on the server untouched.
        assertEquals(before, server.store.user(did()).point);
    }

    @Test
    public void aClaimSettlesLocallyWhileTheServerIsDownAndIsUploadedLater() throws Exception {
        // Draws a play for lottery 601 while the server is still healthy, so only the claim meets
        // the outage.
        PlayRecord play = new RaffleAction(new int[]{601}).call();
        int before = server.store.user(did()).point;
        // Marks the server unhealthy so the claim cannot be settled remotely.
        server.setHealthy(false);
        try {
            ClaimResult local = new SafeClaimAction(play).call();
            assertTrue(local.isLocal());
            assertEquals(RewardsStore.LOCAL_SETTLEMENT_POINTS, local.getPoint());
            assertEquals(1, ConfigManager.getInstance(context()).getEarnConfig().getLocalSettlementRecords().size());
        } finally {
            // Restored in finally so that a failed assert here does not leave the shared server
            // down for later tests.
            server.setHealthy(true);
        }
        // The asserts below expect this balance fetch to upload the stored local settlement. The
        // server must gain exactly LOCAL_SETTLEMENT_POINTS, and the pending list must end up
        // empty.
        UserAccount account = DalneTroSdk.getInstance(context()).getCreditsSync();
        assertEquals(before + RewardsStore.LOCAL_SETTLEMENT_POINTS, server.store.user(did()).point);
        assertEquals(before + RewardsStore.LOCAL_SETTLEMENT_POINTS, account.getTotalPoint());
        List<Long> left = ConfigManager.getInstance(context()).getEarnConfig().getLocalSettlementRecords();
        assertTrue(left == null || left.isEmpty());
    }
}
