/*
 * Checks how the CPU state is judged and kept, on the app's own classes under Robolectric. A
 * problem type comes from a temperature, an optional list of busy processes and the preferences.
 * The manager holds the latest result and answers whether cooling is needed. The recorder hands
 * back saved per-package peaks. CpuStatusManager.init has to run on the test's application before
 * getInstance is used, and Stores.reset first drops the singletons left by an earlier test's
 * application.
 */
package hostfx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.ralrobex.core.AppCore;
import com.ralrobex.function.cpu.CpuProblemRecorder;
import com.ralrobex.function.cpu.CpuProblemType;
import com.ralrobex.function.cpu.CpuStatusManager;
import com.ralrobex.function.cpu.bean.CpuProblemResult;
import com.ralrobex.function.cpu.bean.CpuProcessInfo;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.function.cpu.bean.TemperatureUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CpuStatusTest {

    /**
     * Runs before every test, so each test builds its stores on its own new application.
     */
    @Before
    public void freshStores() throws Exception {
        Stores.reset();
    }

    @Test
    public void hotScanAsksForCoolingUntilCooled() {
        Context context = RuntimeEnvironment.getApplication();
        CpuStatusManager.init(context);
        CpuStatusManager manager = CpuStatusManager.getInstance();
        CpuTemperature hot = new CpuTemperature(45, TemperatureUnit.Celsius);
        // No process list is passed, so only the temperature decides the type: 45 °C is at or
        // above the 42 °C line that the threshold test pins, which gives HIGHTEMP.
        manager.setProblemResult(new CpuProblemResult(CpuProblemType.getCpuProblemType(hot, null,
                AppCore.getInstance().getPreferenceManager()), hot, null, System.currentTimeMillis()));
        assertEquals(CpuProblemType.HIGHTEMP, manager.getProblemResult().getProblemType());
        assertTrue(manager.needsCooling());

        // After resetAndCool the stored result must read NORMAL and no longer ask for cooling,
        // even though the reading it replaced was hot.
        manager.resetAndCool();
        assertFalse(manager.needsCooling());
        assertEquals(CpuProblemType.NORMAL, manager.getProblemResult().getProblemType());
    }

    @Test
    public void problemTypeFollowsTheThresholds() {
        Context context = RuntimeEnvironment.getApplication();
        CpuStatusManager.init(context);
        CpuProcessInfo busy = new CpuProcessInfo();
        busy.setCpuPercentage(30);
        // singletonList wraps the same object, so the later setCpuPercentage(29) changes what the
        // list carries without building a new list.
        List<CpuProcessInfo> list = Collections.singletonList(busy);
        com.ralrobex.manager.PreferenceManager prefs = AppCore.getInstance().getPreferenceManager();
        // Boundaries as asserted: 50 °C gives OVERHEAT and 42 °C gives HIGHTEMP, while 41 °C stays
        // below the heat types.
        assertEquals(CpuProblemType.OVERHEAT, CpuProblemType.getCpuProblemType(new CpuTemperature(50, TemperatureUnit.Celsius), list, prefs));
        assertEquals(CpuProblemType.HIGHTEMP, CpuProblemType.getCpuProblemType(new CpuTemperature(42, TemperatureUnit.Celsius), list, prefs));
        // At 41 °C the processes decide: 30 percent gives BLOCK, 29 percent gives PROBLEM, and a
        // null list gives NORMAL.
        assertEquals(CpuProblemType.BLOCK, CpuProblemType.getCpuProblemType(new CpuTemperature(41, TemperatureUnit.Celsius), list, prefs));
        busy.setCpuPercentage(29);
        assertEquals(CpuProblemType.PROBLEM, CpuProblemType.getCpuProblemType(new CpuTemperature(41, TemperatureUnit.Celsius), list, prefs));
        assertEquals(CpuProblemType.NORMAL, CpuProblemType.getCpuProblemType(new CpuTemperature(41, TemperatureUnit.Celsius), null, prefs));
    }

    @Test
    public void recordedProblemsAreReadOnceWithoutCriticalOnes() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Integer> peaks = new HashMap<>();
        // A 95 percent peak is expected to be left out of the reading and a 40 percent peak kept,
        // so exactly one result is expected.
        peaks.put("a.critical", 95);
        peaks.put("b.busy", 40);
        AppCore.getInstance().getDataManager().getCpuProblemState().save(peaks);
        List<CpuProcessInfo> found = CpuProblemRecorder.getInstance(context).getCpuProblems();
        assertEquals(1, found.size());
        assertEquals("b.busy", found.get(0).getPackageName());
        // A second read returns nothing, so the first read also clears the saved peaks.
        assertTrue(CpuProblemRecorder.getInstance(context).getCpuProblems().isEmpty());
    }
}
