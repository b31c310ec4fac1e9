/*
 * Tests the feedback page against a local upload server. Before each test a server is started on a
 * free port and a system property points FeedbackSender's upload address at it. The page is then
 * built, so it sees that address. A whitespace-only message is refused with a toast and no
 * spinner. A real message starts the spinner, is uploaded on another thread, and the page finishes
 * once the server has the file.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.canglong.security.master.R;
import com.ralrobex.function.menu.activity.MenuFeedbackActivity;
import com.ralrobex.view.ProgressWheel;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lib.core.module.feedback.FeedbackSender;
import stubs.server.RewardsServer;

/**
 * The feedback page: its own check refuses an empty message; a written one goes through
 * FeedbackSender, with no address set, to the rewards stand-in's upload endpoint on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private RewardsServer server;
    private MenuFeedbackActivity page;

    @Before
    public void open() throws Exception {
        // Port 0 lets the system pick a free port, and server.port() gives the one actually bound.
        server = RewardsServer.start(0);
        // The upload address's default on this machine, pointed at this test's server.
        System.setProperty(FeedbackSender.KEY_UPLOAD_URL, "http://127.0.0.1:" + server.port() + "/api/v1/upload");
        // Built after the property is set, so the sender reads this test's address.
        page = Robolectric.buildActivity(MenuFeedbackActivity.class).setup().get();
    }

    @After
    public void stop() {
        // Cleared before the server stops, so no later test uploads to a closed port.
        System.clearProperty(FeedbackSender.KEY_UPLOAD_URL);
        server.stop();
    }

    @Test
    public void anEmptyFeedbackIsRefused() {
        ((EditText) page.findViewById(R.id.container_setting_feedback)).setText("   ");
        page.findViewById(R.id.send_btn).performClick();
        assertEquals(page.getString(R.string.no_contain_setting_feedback), ShadowToast.getTextOfLatestToast());
        assertFalse(((ProgressWheel) page.findViewById(R.id.feedback_progresswheel)).isSpinning());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aWrittenFeedbackReachesTheUploadServer() throws Exception {
        ((EditText) page.findViewById(R.id.container_setting_feedback)).setText("The clean tab is slow");
        // Past the page's guard against a second tap within half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.send_btn).performClick();
        // The spinner starts at once, while the upload is still under way.
        assertTrue(((ProgressWheel) page.findViewById(R.id.feedback_progresswheel)).isSpinning());
        // The upload runs on a real thread, so real time has to pass: up to 50 rounds of 100 ms,
        // about 5 s. Each idle hands the thread's posts to the main looper, and the loop stops as
        // soon as the page finishes.
        for (int i = 0; i < 50 && !page.isFinishing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page.getString(R.string.sendok_setting_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The first stored upload's bytes, read as UTF-8, hold the typed message.
        assertTrue(new String(server.files.values().iterator().next().data, "UTF-8").contains("The clean tab is slow"));
    }
}
