/*
 * Helpers for the rewards page tests. started takes the last page the app launched, checks its
 * type and builds it with the intent that launched it. await turns the main looper in steps until
 * a condition holds, then asserts the condition.
 */
package rewards.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The rewards pages' tests drive the pages as the app starts them.
 */
public final class Pages {

    private Pages() {
    }

    /** The page that the app started last, of that type, set up. */
    public static <A extends Activity> A started(Class<A> type) {
        // Pages started from the application context are recorded on the application's shadow. If
        // nothing was started, the intent is null and the next line fails.
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (animations included) until done, for at most 25 s of its clock. */
    public static void await(Callable<Boolean> done) throws Exception {
        // Up to 250 rounds: 250 × 100 ms gives 25 s of looper time but only 250 × 20 ms = 5 s of
        // real time. The condition is checked before every round.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The check runs once more, so a condition still false after the last round fails the
        // test.
        assertTrue(done.call());
    }
}
