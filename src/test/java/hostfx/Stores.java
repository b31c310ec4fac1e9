/*
 * Clears the app's singletons by reflection before a test, so the next getInstance call builds a
 * new one for the current application. It also sets the boost manager's last boost time back to 0.
 */
package hostfx;

import com.ralrobex.core.AppCore;
import com.ralrobex.core.CleanManager;
import com.ralrobex.function.boost.BoostAidManager;
import com.ralrobex.function.cpu.CpuProblemRecorder;
import com.ralrobex.function.cpu.CpuUsageMonitor;

import java.lang.reflect.Field;

/**
 * The app's stores are made once per process, but each Robolectric test has a new app: the tests
 * drop them first, and the time of the last boost.
 */
final class Stores {

    static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{AppCore.class, CleanManager.class, CpuProblemRecorder.class, CpuUsageMonitor.class}) {
            // Each listed class must declare a static field named instance. Without one,
            // getDeclaredField throws and the test's setup fails.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field lastBoost = BoostAidManager.class.getDeclaredField("lastBoostTime");
        lastBoost.setAccessible(true);
        // The boost manager itself is kept: only its lastBoostTime field is set to 0 on the
        // existing instance.
        lastBoost.set(BoostAidManager.getInstance(), 0L);
    }
}
