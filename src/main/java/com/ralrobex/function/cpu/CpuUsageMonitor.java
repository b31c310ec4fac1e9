/*
 * Samples each running app's CPU time and the whole CPU's time twice, one second apart, off the
 * main thread, and hands the results to registered listeners on the main thread. One shared
 * instance holds the application context and a listener list that every run reads. Each run posts
 * onStart, reads /proc for every process ActivityManager returns, sleeps, and reads again. It then
 * gives every listener onDataChanged followed by onFinish.
 */
package com.ralrobex.function.cpu;

import android.app.ActivityManager;
import android.content.Context;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.cpu.bean.CpuProcessInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Measures each running app's share of the CPU over one second and tells its listeners: the run's
 * start, the apps' shares, and its end.
 */
public class CpuUsageMonitor {

    public interface Listener {
        void onStart();

        void onDataChanged(List<CpuProcessInfo> infos);

        void onFinish();
    }

    private static CpuUsageMonitor instance;

    private final Context context;
    /**
     * Copy-on-write, so the main thread can iterate while another thread adds a listener.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private CpuUsageMonitor(Context context) {
        // Keeping the application context lets the singleton outlive any Activity without holding
        // it.
        this.context = context.getApplicationContext();
    }

    public static synchronized CpuUsageMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new CpuUsageMonitor(context);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * One monitoring run on a background thread; the listeners hear it on the main thread.
     */
    public void start() {
        SecureApplication.execute(() -> {
            // This is only posted, not awaited, so onStart may run after sampling has begun.
            SecureApplication.runOnMainThread(() -> {
                for (Listener listener : listeners) {
                    listener.onStart();
                }
            });
            List<CpuProcessInfo> infos = new ArrayList<>();
            List<Integer> pids = new ArrayList<>();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> running = manager.getRunningAppProcesses();
            if (running != null) {
                for (ActivityManager.RunningAppProcessInfo process : running) {
                    CpuProcessInfo info = new CpuProcessInfo();
                    // The process is named by its first package; a process without packages is
                    // named by its process name.
                    info.setPackageName(process.pkgList != null && process.pkgList.length > 0
                            ? process.pkgList[0] : process.processName);
                    info.setTimes(processTime(process.pid), totalTime());
                    infos.add(info);
                    // pids runs parallel to infos by index, so the second pass rereads the same
                    // processes.
                    pids.add(process.pid);
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                // On interrupt the run ends with no onDataChanged or onFinish, although onStart
                // was already posted.
                return;
            }
            for (int i = 0; i < infos.size(); i++) {
                // After this second setTimes, each info holds two readings one second apart.
                infos.get(i).setTimes(processTime(pids.get(i)), totalTime());
            }
            SecureApplication.runOnMainThread(() -> {
                for (Listener listener : listeners) {
                    // All listeners get the same list, which is empty when ActivityManager
                    // returned null.
                    listener.onDataChanged(infos);
                    listener.onFinish();
                }
            });
        });
    }

    /** utime + stime of the process, in clock ticks; 0 when it cannot be read. */
    private static long processTime(int pid) {
        String[] fields = readFields("/proc/" + pid + "/stat");
        // Indexes 13 and 14 are the utime and stime columns of the stat line, counting the pid as
        // index 0.
        return fields.length > 14 ? Long.parseLong(fields[13]) + Long.parseLong(fields[14]) : 0;
    }

    /** All of the CPU's time, in clock ticks; 0 when it cannot be read. */
    private static long totalTime() {
        String[] fields = readFields("/proc/stat");
        long total = 0;
        // Skips the leading "cpu" label and sums the next eight columns: for "cpu 100 5 50 800 10
        // 0 5 0" the total is 970.
        for (int i = 1; i < fields.length && i < 9; i++) {
            total += Long.parseLong(fields[i]);
        }
        return total;
    }

    private static String[] readFields(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // A missing line or any read error gives an empty array, which both callers turn into
            // 0.
            return line == null ? new String[0] : line.trim().split("\\s+");
        } catch (IOException | RuntimeException e) {
            return new String[0];
        }
    }
}
