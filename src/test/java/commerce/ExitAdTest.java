/*
 * Checks the exit ad on the main page. The first back press shows the exit dialog and starts
 * loading the ad into a process-wide pool. The dialog's cancel button quits: if an ad is cached,
 * it is shown and its dismissal finishes the page; otherwise the page finishes at once. The pool
 * is released before each test, so state from an earlier app does not leak in.
 */
package commerce;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.ad.commerce.CommerceAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The exit ad: the first back loads it with the exit dialog; quitting shows it, and its close
 * ends the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitAdTest {

    /** The pools are the process's; each test has a new app, so the last test's slot goes. */
    @Before
    public void dropTheLastTestsExitAd() {
        CommerceAd.getExitAdManager().release();
    }

    @Test
    public void quittingShowsTheExitAdAndItsCloseEndsTheMainPage() {
        SecureMainActivity page = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        page.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The load runs on the main looper, so it is idled before the cache is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CommerceAd.getExitAdManager().hasCache());

        // On this dialog the cancel button is the one that quits.
        exit.findViewById(R.id.dialog_ignore_list_cancel).performClick();
        assertFalse(exit.isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The page waits for the ad to close before it finishes.
        assertFalse(page.isFinishing());

        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        // The pool loaded the next exit ad when this one was used.
        assertTrue(CommerceAd.getExitAdManager().hasCache());
    }

    @Test
    public void withNoAdLoadedYetQuittingEndsTheMainPageAtOnce() {
        // No idle runs after the back press, so the ad has not loaded yet and quitting has nothing
        // to show.
        SecureMainActivity page = Robolectric.buildActivity(SecureMainActivity.class).setup().get();
        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ignore_list_cancel).performClick();
        assertTrue(page.isFinishing());
    }
}
