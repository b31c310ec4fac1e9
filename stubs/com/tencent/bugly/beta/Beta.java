// Stand-in for the Bugly upgrade SDK (its real check calls outside servers).
package com.tencent.bugly.beta;

/**
 * Upgrade check that never reaches a server: there is never an upgrade.
 */
public class Beta {

    public static void checkUpgrade() {
        // no upgrade
    }
}
