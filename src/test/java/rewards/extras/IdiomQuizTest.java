/*
 * Drives the idiom quiz view model directly against the local rewards server. One right answer
 * claims an award and uses one of the day's times; once all of today's times are used, an answer
 * claims nothing. The await here is also shared by the sign-in and task-center tests in this
 * package.
 */
package rewards.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import app.helper.config.ConfigManager;
import app.idiom.viewmodel.IdiomViewModel;
import rewards.core.LocalRewardsServer;
import stubs.server.RewardsServer;

/** The idiom quiz answers against the local rewards server, with its questions from assets/idiom.db. */
@RunWith(RobolectricTestRunner.class)
public class IdiomQuizTest {

    /**
     * Polls every 20 ms for up to 5 s while idling the main looper, which delivers the view
     * model's posted values; the final assert fails on a timeout.
     */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void anAnswerClaimsTheIdiomAwardAndUsesOneOfTodaysTimes() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String did = ConfigManager.getInstance(app).getCtrlConfig().getServerDid();
        final IdiomViewModel quiz = new IdiomViewModel(app);
        quiz.initialize();
        // The first question is available right after initialize, before isInit turns true.
        assertNotNull(quiz.question.getValue().getOptions());
        await(() -> quiz.isInit);
        // Today's remaining times and the server balance are read only after initialisation, so
        // both serve as the baseline for the answer.
        int left = quiz.todayLeftTimes.getValue();
        int before = server.store.user(did).point;

        // true passes the answer in as right, so an award is expected.
        quiz.userAnswer(true);
        await(() -> quiz.rewardParam.getValue() != null);

        assertTrue(quiz.rewardParam.getValue().awarded);
        int award = quiz.rewardParam.getValue().award;
        assertTrue(award > 0);
        assertEquals(before + award, server.store.user(did).point);
        // One right answer uses exactly one time, e.g. 5 left becomes 4.
        assertEquals(left - 1, (int) quiz.todayLeftTimes.getValue());
        assertFalse(quiz.rewardParam.getValue().bonus);
    }

    @Test
    public void noAnswerIsClaimedOnceTodaysTimesAreUsed() throws Exception {
        RewardsServer server = LocalRewardsServer.get();
        Application app = RuntimeEnvironment.getApplication();
        String did = ConfigManager.getInstance(app).getCtrlConfig().getServerDid();
        final IdiomViewModel quiz = new IdiomViewModel(app);
        quiz.initialize();
        await(() -> quiz.isInit);
        while (quiz.todayLeftTimes.getValue() > 0) quiz.updateTodayUseTimesInstance();
        // Balance taken after the times are used up, as the baseline that must not change.
        int before = server.store.user(did).point;

        quiz.userAnswer(true);
        // No value is expected, so there is nothing to await; a fixed 300 ms pause and one idle
        // give any claim time to arrive before the asserts.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals(null, quiz.rewardParam.getValue());
        assertEquals(before, server.store.user(did).point);
        assertEquals(0, (int) quiz.todayLeftTimes.getValue());
    }
}
