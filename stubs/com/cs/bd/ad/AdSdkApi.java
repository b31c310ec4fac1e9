// Stand-in for the maker's separate ad SDK (outside code, not on a public registry).
package com.cs.bd.ad;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cs.bd.ad.avoid.frequent.FreqBean;

/**
 * Entry of the ad SDK, reduced to the call the project makes.
 */
public class AdSdkApi {

    /**
     * The current time and this app's first install time (the current time when the package
     * cannot be read).
     */
    public static FreqBean readFreqBean(Context context) {
        long now = System.currentTimeMillis();
        long installTime = now;
        try {
            installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // keep the current time
        }
        return new FreqBean(now, installTime);
    }
}
