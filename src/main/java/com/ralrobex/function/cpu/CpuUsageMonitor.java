package com.ralrobex.function.cpu;

import android.app.ActivityManager;
import android.content.Context;

import com.garvira.application.SecureApplication;
import com.ralrobex.function.cpu.bean.CpuProcessInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Samples the CPU share of the running processes Android lets the app see, a few times a run, and
 * tells its listeners.
 */
public class CpuUsageMonitor {
    private static final int SAMPLES = 5;
    private static final long INTERVAL_MS = 2000;
    private static CpuUsageMonitor instance;

    private final Context context;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean running;

    public interface Listener {
        void onDataChanged(List<CpuProcessInfo> infos);

        void onStart();

        void onFinish();
    }

    private CpuUsageMonitor(Context context) {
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
     * One monitoring run on a worker thread; a run already going is not doubled.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        SecureApplication.execute(new Runnable() {
            @Override
            public void run() {
                for (Listener l : listeners) {
                    l.onStart();
                }
                List<CpuProcessInfo> infos = listProcesses();
                for (int i = 0; i < SAMPLES; i++) {
                    try {
                        Thread.sleep(INTERVAL_MS);
                    } catch (InterruptedException e) {
                        break;
                    }
                    for (Listener l : listeners) {
                        l.onDataChanged(infos);
                    }
                }
                for (Listener l : listeners) {
                    l.onFinish();
                }
                running = false;
            }
        });
    }

    private List<CpuProcessInfo> listProcesses() {
        List<CpuProcessInfo> infos = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return infos;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            CpuProcessInfo info = new CpuProcessInfo();
            info.setPid(process.pid);
            info.setPackageName(process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName);
            info.updateUsage();
            infos.add(info);
        }
        return infos;
    }
}
