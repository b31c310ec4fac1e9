/*
 * Collects processes whose CPU use passes a threshold during each run of the shared CPU usage
 * monitor, and hands them out once. The singleton registers a listener when it is built: onStart
 * clears the peak map and the persisted list, onDataChanged keeps the highest percentage seen per
 * package, and onFinish saves the map and posts a detection event. getCpuProblems loads that list,
 * drops entries at 90 percent or more and clears the store. Thresholds have fixed defaults and
 * read stored overrides only in debug builds.
 */
package com.ralrobex.function.cpu;

import android.content.Context;

import com.ralrobex.core.AppCore;
import com.ralrobex.function.applock.model.db.ProblemState;
import com.ralrobex.function.cpu.bean.CpuProcessInfo;
import com.ralrobex.manager.PreferenceManager;
import com.ralrobex.manager.WhiteListManager;
import com.ralrobex.notification.bill.BillConfig;
import com.ralrobex.util.log.AppLog;
import com.garvira.application.SecureApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * CPU问题记录器
 *
 */
public class CpuProblemRecorder {
    /**
     * Highest percentage per package within the current run; a package seen several times keeps
     * one entry.
     */
    private final Map<String, Integer> problemPeaks = new HashMap<>();
    private Context context;
    private CpuUsageMonitor monitor;
    private ProblemState processSource;
    private PreferenceManager settings;

    private CpuProblemRecorder(Context context) {
        this.context = context;
        settings = AppCore.getInstance().getPreferenceManager();
        monitor = CpuUsageMonitor.getInstance(context);
        processSource = AppCore.getInstance().getDataManager().getCpuProblemState();
        monitor.addListener(new CpuUsageMonitor.Listener() {
            @Override
            public void onDataChanged(List<CpuProcessInfo> infos) {
                // When detection is off, all three callbacks return early, so neither the map nor
                // the store changes.
                if (!BillConfig.isCpuDetectEnabled()) {
                    return;
                }
                AppLog.debug("CpuProblemRecorder", "onDataChanged");
                for (CpuProcessInfo info : infos) {
                    final String pkg = info.getPackageName();
                    // This one fixed package name is never recorded.
                    if (pkg.equals("com.example.appmaster")) {
                        continue;
                    }
                    info.updateUsage();
                    int percentage = info.getCpuPercentage();
                    // The comparison is strict: with the default 15, a process at 15 is skipped
                    // and one at 16 is recorded. Whitelisted packages are never recorded.
                    if (percentage > getProblemPercentage(settings) &&
                            !WhiteListManager.getInstance(context).isInWhiteList(pkg)) {
                        //将其加入到CPU问题列表
                        AppLog.debug("CpuProblemRecorder", info.getPackageName() + " : " + percentage);

                        // Example: readings of 20, 35 and 25 for one package leave 35.
                        boolean more = problemPeaks.containsKey(pkg);
                        if (more) {
                            if (percentage > problemPeaks.get(pkg)) {
                                problemPeaks.put(pkg, percentage);
                                AppLog.debug("CpuProblemRecorder", "more serious cpu problem detected!");
                            }
                        } else {
                            problemPeaks.put(pkg, percentage);
                            AppLog.debug("CpuProblemRecorder", "cpu problem detected!");
                        }
                    }
                }
            }

            @Override
            public void onStart() {
                if (!BillConfig.isCpuDetectEnabled()) {
                    return;
                }
                AppLog.debug("CpuProblemRecorder", "onStart");
                problemPeaks.clear();
                processSource.clear();
            }

            @Override
            public void onFinish() {
                if (!BillConfig.isCpuDetectEnabled()) {
                    return;
                }
                AppLog.debug("CpuProblemRecorder", "onFinish");
                // The whole map from this run is saved in one call.
                processSource.save(problemPeaks);
                SecureApplication.postEvent(new CpuProblemRecorderDetectIssueEvent());
                AppLog.debug("CpuProblemRecorder", "post CpuProblemRecorderDetectIssueEvent");
            }
        });
    }

    private static CpuProblemRecorder instance;

    /**
     * The context from the first call is kept, and later contexts are ignored.
     */
    public static CpuProblemRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new CpuProblemRecorder(context);
        }
        return instance;
    }

    public List<CpuProcessInfo> getCpuProblems() {
        List<CpuProcessInfo> infos = processSource.load();
        removeCriticalItems(infos);
        // Clearing right after loading makes each saved list available to one caller per monitor
        // run.
        processSource.clear();
        return infos;
    }

    private void removeCriticalItems(List<CpuProcessInfo> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        Iterator<CpuProcessInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            CpuProcessInfo info = iterator.next();
            // Example: entries at 90 and 95 are dropped and one at 89 stays; a null or empty list
            // is returned untouched.
            if (info.getCpuPercentage() >= 90) {
                iterator.remove();
            }
        }
    }

    /**
     * The four getters default to 15, 30, 42 and 50. Outside debug builds stored values are
     * ignored, so the setters below take effect only in debug builds.
     */
    public static int getProblemPercentage(PreferenceManager settings) {
        int result = 15;
        if (AppLog.DEBUG) {
            result = settings.getInt("key_cpu_problem_percentage", result);
        }
        return result;
    }

    public static int getBlockPercentage(PreferenceManager settings) {
        int result = 30;
        if (AppLog.DEBUG) {
            result = settings.getInt("key_cpu_block_percentage", result);
        }
        return result;
    }

    public static int getHighTemp(PreferenceManager settings) {
        int result = 42;
        if (AppLog.DEBUG) {
            result = settings.getInt("key_cpu_high_temp", result);
        }
        return result;
    }

    public static int getOverheatTemp(PreferenceManager settings) {
        int result = 50;
        if (AppLog.DEBUG) {
            result = settings.getInt("key_cpu_overheat_temp", result);
        }
        return result;
    }

    public static void setProblemPercentage(PreferenceManager settings, int problemPercentage) {
        settings.putInt("key_cpu_problem_percentage", problemPercentage);
    }

    public static void setBlockPercentage(PreferenceManager settings, int blockPercentage) {
        settings.putInt("key_cpu_block_percentage", blockPercentage);
    }

    public static void setHighTemp(PreferenceManager settings, int highTemp) {
        settings.putInt("key_cpu_high_temp", highTemp);
    }

    public static void setOverheatTemp(PreferenceManager settings, int overheatTemp) {
        settings.putInt("key_cpu_overheat_temp", overheatTemp);
    }

    public static int getProblemTypeTest(PreferenceManager settings) {
        int result = 0;
        if (AppLog.DEBUG) {
            result = settings.getInt("key_cpu_problem_type_test", result);
        }
        return result;
    }

    public static void setProblemTypeTest(PreferenceManager settings, int value) {
        settings.putInt("key_cpu_problem_type_test", value);
    }

    /**
     * Outside debug builds getProblemTypeTest always gives 0, so this returns false; in debug
     * builds it is true only when the stored value is 1.
     */
    public static boolean isProblemTypeTest() {
        AppCore core = AppCore.getInstance();
        if (AppLog.DEBUG || core != null) {
            PreferenceManager settings = core.getPreferenceManager();
            if (getProblemTypeTest(settings) == 1) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTestMode() {
        return isProblemTypeTest();
    }
}
