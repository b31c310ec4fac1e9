/*
 * Robolectric tests of the rules the rewards SDK keeps. They cover the server clock derived from a
 * health answer, encrypted storage of config values, daily lottery refresh counters, signature
 * checks on stored transaction records, and clearing of the slot cache. The local rewards server
 * is obtained once, before any test runs. Each test reaches the SDK through singletons obtained
 * with the test application, such as ConfigManager, Db and SlotHelper.
 */
package rewards.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cs.bd.dalnetro.core.db.Db;
import com.cs.bd.dalnetro.core.db.earn.Lottery;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import app.helper.SlotHelper;
import app.helper.config.ConfigManager;
import app.helper.config.EarnConfig;
import app.net.action.HealthAction;
import app.query.TransactionRecord;
import app.query.stats.StatsAccumulator;
import app.query.stats.StatsQuery;
import app.reward.data.ApiResult;
import app.reward.data.LotteryConfig;
import app.reward.data.LotteryConfigList;
import app.reward.data.PlayRecord;
import dalnetro.sdk.sign.SessionSigner;
import kit.common.util.JsonUtils;
import stubs.server.RewardsServer;

import static org.robolectric.Shadows.shadowOf;

/** The rules the SDK's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RewardsRulesTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86400000L;
    private static RewardsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // This runs once for the whole class, so every test talks to the same server.
        server = LocalRewardsServer.get();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void theServersTimeMovesOnFromItsHealthAnswerByTheTimeSince() throws Exception {
        // The phone has been up an hour before the answer, then five minutes pass.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        ApiResult health = new HealthAction().call();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        // Only the time after the answer counts. With five minutes advanced, the current server
        // time is the answer's timestamp plus 300000 ms, and the hour before the call adds
        // nothing.
        assertEquals(health.timestamp + 5 * 60 * 1000L, health.getCurrentTimestamp());
    }

    @Test
    public void configValuesAreStoredEncrypted() {
        ConfigManager configs = ConfigManager.getInstance(context());
        String did = configs.getCtrlConfig().getServerDid();
        // The prefs file and key are read directly, bypassing the config object's getter.
        String stored = configs.appContext.getSharedPreferences("dalnetro_sdk-client_sdk-configs_v1-ctrl", 0)
                .getString("server_did", null);
        assertNotNull(stored);
        assertNotEquals(did, stored);
        // The stored string must exist, must differ from the plain value, and must decrypt back to
        // that value through the manager's cipher.
        assertEquals(did, configs.cipher.decryptEncodedSafe(stored));
    }

    @Test
    public void refreshCountsStartAgainOnANewDay() {
        EarnConfig earn = ConfigManager.getInstance(context()).getEarnConfig();
        long today = System.currentTimeMillis();
        earn.incrementLotteryRefreshCount(today, Lottery.DOLLAR_10);
        // The second increment on the same day returns 2, and the getter reads 2 back.
        assertEquals(2, earn.incrementLotteryRefreshCount(today, Lottery.DOLLAR_10));
        assertEquals(2, earn.getLotteryRefreshCount(today, Lottery.DOLLAR_10));
        // The same lottery a DAY later reads 0, so the count is kept per day.
        assertEquals(0, earn.getLotteryRefreshCount(today + DAY, Lottery.DOLLAR_10));
    }

    @Test
    public void statsCountOnlyRecordsSignedByThisInstall() throws Exception {
        SessionSigner signer = (SessionSigner) ConfigManager.getInstance(context()).getSessionInfo();
        Db db = Db.getInstance(context());
        TransactionRecord signed = record("150", System.currentTimeMillis());
        signed.signature = signer.sign(signed);
        TransactionRecord forged = record("9999", System.currentTimeMillis());
        // Both records get the signature computed for the signed one, so the forged record's
        // signature was made for other values.
        forged.signature = signer.sign(signed);
        db.get().save(signed);
        db.get().save(forged);
        StatsAccumulator stats = new StatsQuery(context()).load(db.get());
        // Two rows are saved but only one is counted: the row whose signature does not fit its own
        // contents is left out.
        assertEquals(1, stats.recordCount);
    }

    @Test
    public void aChangedSlotLotteryEmptiesTheSlotCache() throws Exception {
        SlotHelper slots = SlotHelper.getInstance(context());
        // A load begun by an earlier test's app may have lost its answer with that test's looper.
        slots.getSlotCache().consume(null);
        // The refresh answers through the main looper, so the loop polls for up to 5 seconds. Each
        // turn it sleeps 20 ms and idles the looper, so the posted answer is delivered.
        slots.getSlotCache().refresh();
        long end = System.currentTimeMillis() + 5000;
        while (slots.getSlotCache().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PlayRecord cached = slots.getSlotCache().getValue();
        assertNotNull(cached);
        // Passing a list that holds the cached lottery itself must leave the cache filled.
        slots.refreshIf(new LotteryConfigList(Collections.singletonList(cached.getFirstEvent())));
        assertNotNull(slots.getSlotCache().getValue());
        // A JSON round trip makes a separate copy that shares every field with the cached lottery;
        // only its id is then raised by one.
        LotteryConfig other = JsonUtils.fromJson(cached.getFirstEvent().toString(), LotteryConfig.class);
        other.id = cached.getFirstEvent().getId() + 1;
        slots.refreshIf(new LotteryConfigList(Collections.singletonList(other)));
        // A lottery whose id differs empties the cache.
        assertNull(slots.getSlotCache().getValue());
    }

    /**
     * Builds a type-5 record with the given delta as a string, from 1, at the given time. The
     * caller sets its signature.
     */
    private static TransactionRecord record(String delta, long time) {
        TransactionRecord record = new TransactionRecord();
        record.valType = 5;
        record.valDelta = delta;
        record.valFrom = 1;
        record.timestamp = time;
        return record;
    }
}
