/*
 * Checks what the Application sets up at start. The CPU status singleton already exists and
 * reports a normal state. The app also has two separate event buses: a subscriber on the global
 * bus hears only what is posted there, and nothing from the default bus.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.garvira.application.SecureApplication;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.function.cpu.CpuStatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * What the Application starts, and its two buses.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void theCpuStatusIsStartedWithTheApp() {
        CpuStatusManager status = CpuStatusManager.getInstance();
        assertNotNull(status);
        // A fresh start reports no CPU problem and no recent cooling.
        assertEquals(CpuProblemType.NORMAL, status.getProblemResult().getProblemType());
        assertFalse(status.isRecentlyCooled());
    }

    @Test
    public void anAnonymousSubscriberHearsItsOwnBusOnly() {
        List<String> heard = new ArrayList<>();
        // An anonymous class with the event type as its type argument, so the bus must find the
        // String type of onEventMainThread on it.
        IOnEventMainThreadSubscriber<String> subscriber = new IOnEventMainThreadSubscriber<String>() {
            @Override
            public void onEventMainThread(String event) {
                heard.add(event);
            }
        };
        SecureApplication.getGlobalEventBus().register(subscriber);
        // Posted on the default bus, where the subscriber is not registered, so it must not be
        // heard.
        SecureApplication.getEventBus().post("default");
        SecureApplication.getGlobalEventBus().post("global");
        // Unregistered before asserting, so the subscriber does not outlive this test.
        SecureApplication.getGlobalEventBus().unregister(subscriber);
        assertEquals(1, heard.size());
        assertEquals("global", heard.get(0));
    }
}
