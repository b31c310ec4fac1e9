/*
 * Keeps an app's name and CPU share, plus the current and previous readings of its own time and
 * the whole CPU's time. updateUsage works out the share from those readings.
 */
package com.ralrobex.function.cpu.bean;

/**
 * One app's share of the CPU between two readings of its and the whole CPU's time.
 */
public class CpuProcessInfo {

    private String packageName;
    private int cpuPercentage;
    private long processTime;
    private long totalTime;
    private long lastProcessTime;
    private long lastTotalTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getCpuPercentage() {
        return cpuPercentage;
    }

    public void setCpuPercentage(int cpuPercentage) {
        this.cpuPercentage = cpuPercentage;
    }

    /**
     * Takes a new reading of the process's and the CPU's time.
     */
    public void setTimes(long processTime, long totalTime) {
        // The old current readings become the previous ones, so two calls leave a pair to compare.
        lastProcessTime = this.processTime;
        lastTotalTime = this.totalTime;
        this.processTime = processTime;
        this.totalTime = totalTime;
    }

    /**
     * The share between the last two readings; with fewer than two, the share stays as it was.
     */
    public void updateUsage() {
        long total = totalTime - lastTotalTime;
        if (lastTotalTime > 0 && total > 0) {
            // Example: readings (200, 10000) then (250, 10400) give 100 * 50 / 400 = 12, with
            // integer division dropping the .5.
            cpuPercentage = (int) (100 * (processTime - lastProcessTime) / total);
        }
    }
}
