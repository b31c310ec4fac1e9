/*
 * Keeps the current CPU problem result and the cooling state, built from the problem recorder, the
 * CPU temperature and saved preferences. init must run first: it creates the singleton, loads the
 * saved result, creates the recorder and starts one monitor run. scanProblem builds results, and
 * setProblemResult stores and persists them as lastResult. getProblemResult serves a cached
 * currentResult built from lastResult or from cooling data. The reset methods clear the cache and
 * the saved problem; resetAndCool also records the cooling time that isRecentlyCooled and
 * needsCooling check.
 */
package com.ralrobex.function.cpu;

import android.content.Context;

import com.ralrobex.core.AppCore;
import com.ralrobex.function.cpu.bean.CpuProcessInfo;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import com.ralrobex.function.cpu.bean.TemperatureState;
import com.ralrobex.function.cpu.bean.TemperatureUnit;
import com.ralrobex.function.cpu.bean.CpuProblemResult;
import com.ralrobex.function.cpu.event.CpuProblemEvent;
import com.ralrobex.manager.BaseManager;
import com.ralrobex.manager.PreferenceManager;
import com.ralrobex.util.TemperatureUtils;
import com.ralrobex.util.log.AppLog;
import com.garvira.application.SecureApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * CPU问题与温度状态的管理
 *
 */
public class CpuStatusManager extends BaseManager {
    private static CpuStatusManager instance;
    private Context context;
    private PreferenceManager settings;
    /**
     * Latest stored scan result, also saved as JSON; null after a reset.
     */
    private CpuProblemResult lastResult;
    /**
     * Cache returned by getProblemResult; it is kept until setProblemResult, a reset or clearCache
     * sets it to null.
     */
    private CpuProblemResult currentResult;

    private CpuStatusManager(Context context) {
        this.context = context.getApplicationContext();
        settings = AppCore.getInstance().getPreferenceManager();
    }

    /**
     * Replaces any earlier instance; getInstance returns null until this has run.
     */
    public static void init(Context context) {
        instance = new CpuStatusManager(context);
        instance.loadState();
        // The recorder listens to the monitor from its construction; one run at start.
        CpuProblemRecorder.getInstance(context.getApplicationContext());
        CpuUsageMonitor.getInstance(context).start();
    }

    public static CpuStatusManager getInstance() {
        return instance;
    }

    public void setProblemResult(CpuProblemResult result) {
        lastResult = result;
        currentResult = null;
        // A null result clears lastResult in memory but leaves the saved JSON unchanged.
        saveProblem(result);
    }

    private void saveProblem(CpuProblemResult result) {
        if (result == null) {
            return;
        }
        String problem = result.toJson();
        settings.putString("key_cpu_problem", problem);
    }

    private CpuProblemResult loadProblem() {
        String content = settings.getString("key_cpu_problem", "");
        return CpuProblemResult.fromJson(content, settings);
    }

    private CpuTemperature loadTemperature() {
        // -1 is used when no temperature was saved after cooling.
        int temperature = settings.getInt("key_cpu_temp_after_cooling", -1);
        return new CpuTemperature(temperature, TemperatureUnit.Celsius);
    }

    /**
     * The value is converted to Celsius before storing, so the stored number is read back as
     * Celsius.
     */
    public void saveTemperatureAfterCooling(CpuTemperature temperature) {
        temperature.convertToCelsius();
        settings.putInt("key_cpu_temp_after_cooling", temperature.getValue());
    }

    /**
     * Five minutes is 300,000 ms. With no stored time the saved -1 makes the difference far
     * larger, so this is false.
     */
    public boolean isRecentlyCooled() {
        PreferenceManager settings = AppCore.getInstance().getPreferenceManager();
        long systemTime = settings.getLong("key_cpu_systime_cooling", -1L);
        return System.currentTimeMillis() - systemTime < 5 * 60 * 1000L;
    }

    private boolean isCooledWithin6Hours() {
        PreferenceManager settings = AppCore.getInstance().getPreferenceManager();
        long systemTime = settings.getLong("key_cpu_systime_cooling", -1L);
        // Six hours is 21,600,000 ms.
        return System.currentTimeMillis() - systemTime < 6L * 60 * 60 * 1000L;
    }

    private void markCoolingTime() {
        AppCore.getInstance().getPreferenceManager().putLong("key_cpu_systime_cooling", System.currentTimeMillis());
    }

    @Override
    public void loadState() {
        final CpuProblemResult state = loadProblem();
        // The JSON is read on the calling thread, but lastResult is assigned on the main thread.
        SecureApplication.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                lastResult = state;
            }
        });
    }

    /**
     * Consumes the recorder's saved process list, classifies it together with the current
     * temperature and returns a new result stamped now. It does not store the result;
     * setProblemResult does that.
     */
    public CpuProblemResult scanProblem() {
        int temp0 = TemperatureUtils.getCpuTemperature();
        List<CpuProcessInfo> list = CpuProblemRecorder.getInstance(context).getCpuProblems();
        CpuTemperature temperature = new CpuTemperature(temp0, TemperatureUnit.Celsius);
        CpuProblemType problemType = CpuProblemType.getCpuProblemType(temperature, list, settings);
        return new CpuProblemResult(problemType, temperature, list, System.currentTimeMillis());
    }

    private boolean isResultExpired() {
        // A result older than 20 minutes (1,200,000 ms) counts as expired.
        return lastResult == null || System.currentTimeMillis() - lastResult.getTime() > 20 * 60 * 1000L;
    }

    /**
     * Order of choice: a copy of an unexpired lastResult; else, within five minutes of cooling,
     * NORMAL with the saved post-cooling temperature; else, only when no cache exists, NORMAL with
     * the live temperature. Example: a lastResult 25 minutes old plus cooling 3 minutes ago gives
     * NORMAL with the saved temperature. If none applies, the existing cache is kept.
     */
    public void updateCachedResult() {
        if (lastResult != null && !isResultExpired()) {
            currentResult = new CpuProblemResult(
                    lastResult.getProblemType(),
                    lastResult.getTemperature(),
                    lastResult.getProcessList(),
                    lastResult.getTime()
            );
        } else if (isRecentlyCooled()) {
            currentResult = new CpuProblemResult(
                    CpuProblemType.NORMAL,
                    loadTemperature(),
                    null,
                    System.currentTimeMillis()
            );
        } else if (currentResult == null) {
            currentResult = new CpuProblemResult(
                    CpuProblemType.NORMAL,
                    new CpuTemperature(TemperatureUtils.getCpuTemperature(), TemperatureUnit.Celsius),
                    null,
                    System.currentTimeMillis()
            );
        }
    }

    public CpuProblemResult getProblemResult() {
        // In debug test mode a fixed BLOCK result is returned instead of the cache.
        if (AppLog.DEBUG && CpuProblemRecorder.isTestMode()) {
            return buildBlockResult();
        }
        // The cache is rebuilt only when it is null, unless updateCachedResult is called directly.
        if(currentResult == null){
            updateCachedResult();
        }
        return currentResult;
    }

    /**
     * Also stamps the cooling time, so isRecentlyCooled holds for five minutes and needsCooling is
     * false for six hours.
     */
    public void resetAndCool() {
        currentResult = null;
        clearProblem();
        markCoolingTime();
    }

    public void resetState() {
        currentResult = null;
        clearProblem();
    }

    public void clearCache() {
        currentResult = null;
    }

    private void clearProblem() {
        lastResult = null;
        settings.putString("key_cpu_problem", "");
        // Posts an event so listeners learn that the problem was cleared.
        SecureApplication.getEventBus().post(new CpuProblemEvent());
    }

    /**
     * Within six hours of cooling this is false. Otherwise a result with a problem needs cooling
     * only for HIGHTEMP or OVERHEAT, and a result without one needs it when the temperature state
     * is State2 or State3.
     */
    public boolean needsCooling() {
        CpuProblemResult result = getProblemResult();
        CpuTemperature temperature = result.getTemperature();
        TemperatureState state = TemperatureState.getTemperatureState(temperature);

        if (isCooledWithin6Hours()) {
            return false;
        }
        if (result.hasProblem()) {
            if (CpuProblemType.HIGHTEMP.equals(result.getProblemType()) ||
                    CpuProblemType.OVERHEAT.equals(result.getProblemType())) {
                return true;
            } else {
                return false;
            }
        } else {
            if (isCooledWithin6Hours()) {
                return false;
            } else {
                if (TemperatureState.State2.equals(state) || TemperatureState.State3.equals(state)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
    
    /**
     * A single test process with one fixed package name at 35 percent.
     */
    private List<CpuProcessInfo> buildTestList() {
        CpuProcessInfo info = new CpuProcessInfo();
        info.setPackageName("com.example.appmaster");
        info.setCpuPercentage(35);
        List<CpuProcessInfo> list = new ArrayList<>();
        list.add(info);
        return list;
    }

    /**
     * Used by getProblemResult in debug test mode; gives BLOCK at 40°C with the test list.
     */
    private CpuProblemResult buildBlockResult() {
        if (CpuProblemRecorder.isProblemTypeTest()) {
            return new CpuProblemResult(
                    CpuProblemType.BLOCK,
                    new CpuTemperature(40.0F, TemperatureUnit.Celsius),
                    buildTestList(),
                    System.currentTimeMillis()
            );
        }
        return null;
    }
}
