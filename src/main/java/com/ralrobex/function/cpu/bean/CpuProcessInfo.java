package com.ralrobex.function.cpu.bean;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * A process and its CPU share, measured between two reads of /proc/<pid>/stat (Android lets an
 * app read its own processes only).
 */
public class CpuProcessInfo {
    private String packageName;
    private int pid;
    private int cpuPercentage;
    private long lastTicks = -1;
    private long lastTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCpuPercentage() {
        return cpuPercentage;
    }

    public void setCpuPercentage(int cpuPercentage) {
        this.cpuPercentage = cpuPercentage;
    }

    /**
     * The share of all cores since the last read (USER_HZ 100); the first read sets the base.
     */
    public void updateUsage() {
        long ticks = readTicks(pid);
        long now = SystemClock.elapsedRealtime();
        if (ticks < 0) {
            return;
        }
        if (lastTicks >= 0 && now > lastTime) {
            long cpuMs = (ticks - lastTicks) * 10;
            int cores = Runtime.getRuntime().availableProcessors();
            cpuPercentage = (int) (cpuMs * 100 / ((now - lastTime) * cores));
        }
        lastTicks = ticks;
        lastTime = now;
    }

    private static long readTicks(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/stat"))) {
            String line = reader.readLine();
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            // utime and stime are fields 14 and 15, 12 and 13 after the name.
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return -1;
        }
    }
}
