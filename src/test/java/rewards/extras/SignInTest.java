/*
 * Robolectric tests of sign-in. A SignViewModel's sign and requestDouble both claim lottery 801 on
 * the local rewards server and post a BonusState, which the test awaits through
 * IdiomQuizTest.await. The user's points on the server are read, through this install's server
 * did, before and after each claim. SignPrefs is also driven directly, by writing its stored count
 * and last sign-in day, to check how the streak carries over.
 */
package rewards.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.helper.config.ConfigManager;
import app.sign.bridge.SignPrefs;
import app.sign.viewmodel.SignViewModel;
import rewards.core.LocalRewardsServer;
import stubs.server.RewardsServer;

/** Sign-in and its doubling claim the day's lottery on the local rewards server; the streak counts days in a row. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void aSignInAndItsDoublingClaimTheDaysAward() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String did = ConfigManager.getInstance(app).getCtrlConfig().getServerDid();
        // Points are read from the server's store for this install's did, so each credited claim
        // shows as a rise.
        int before = server.store.user(did).point;
        final SignViewModel signIn = new SignViewModel(app);

        // Type 1 and showDialog true must come back unchanged in the posted state.
        signIn.sign(801, true, 1);
        IdiomQuizTest.await(() -> signIn.getBonusState().getValue() != null);

        SignViewModel.BonusState state = signIn.getBonusState().getValue();
        assertTrue(state.success);
        assertEquals(1, state.type);
        assertTrue(state.showDialog);
        int signed = server.store.user(did).point;
        assertTrue(signed > before);

        // The state is cleared so the await below waits for the doubling's own result, not the
        // sign-in's.
        signIn.getBonusState().setValue(null);
        // This returns true because sign stored 801 as the signed lottery id, so the doubling
        // claims 801 again.
        assertTrue(signIn.requestDouble(false, 3));
        IdiomQuizTest.await(() -> signIn.getBonusState().getValue() != null);
        assertTrue(signIn.getBonusState().getValue().success);
        assertEquals(3, signIn.getBonusState().getValue().type);
        assertTrue(server.store.user(did).point > signed);
    }

    @Test
    public void aDoublingWithNoSignInThisSessionFailsAndRecordsNoDoubledDay() {
        Application app = RuntimeEnvironment.getApplication();
        SignPrefs prefs = ConfigManager.getInstance(app).getSignPrefs();
        int before = prefs.getDoubleStatus();
        SignViewModel signIn = new SignViewModel(app);

        // Nothing was signed in this session, so there is nothing to double.
        signIn.markDouble(3, false, 4);
        // markDouble sets the failed state synchronously, so no await is needed. signedLotteryId
        // is 0, so doublingIndex stays -1 and the stored double status is not touched.
        assertFalse(signIn.getBonusState().getValue().success);
        assertEquals(before, prefs.getDoubleStatus());
    }

    @Test
    public void theStreakGoesOnFromYesterdayAndStartsAgainAfterAGap() {
        SignPrefs prefs = ConfigManager.getInstance(RuntimeEnvironment.getApplication()).getSignPrefs();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        prefs.store.putInt("sign_counts", 3);
        prefs.store.putString("sign_time", day.format(new Date(System.currentTimeMillis() - 86400000L)));
        // Three signed days ending yesterday give a streak of 3.
        assertEquals(3, prefs.getContinuousDays());

        assertTrue(prefs.trySignIn());
        // The first sign-in today succeeds and a second one on the same day is refused. The count
        // rises to 4 while the streak still reads 3.
        assertFalse(prefs.trySignIn());
        assertEquals(4, prefs.getSignCounts());
        assertEquals(3, prefs.getContinuousDays());

        prefs.store.putString("sign_time", day.format(new Date(System.currentTimeMillis() - 2 * 86400000L)));
        // Moving the last sign-in back to two days ago breaks the chain, so both the streak and
        // the count read 0.
        assertEquals(0, prefs.getContinuousDays());
        assertEquals(0, prefs.getSignCounts());
    }
}
