// Stand-in for the maker's separate ad SDK (outside code, not on a public registry).
package com.cs.bd.ad.avoid.frequent;

/**
 * Data holder for the times the ad SDK uses to limit ad frequency, in epoch milliseconds.
 */
public class FreqBean {

    private final long currentTime;
    private final long installTime;

    public FreqBean(long currentTime, long installTime) {
        this.currentTime = currentTime;
        this.installTime = installTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public long getInstallTime() {
        return installTime;
    }
}
