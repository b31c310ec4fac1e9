/*
 * Two static flags gate DeviceInfoCollector.collect: start does nothing until setEnabled(true) has
 * been called, and then collects once with the application context.
 */
package base.common.collect;

import com.garvira.application.SecureApplication;
import com.garvira.buychannel.DeviceInfoCollector;

/**
 * Holds back the collection of device information until the user has agreed to the privacy
 * policy; start runs it once it is enabled.
 */
public class PrivacyHelper {

    private static boolean enabled;
    private static boolean started;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void start() {
        if (!enabled || started) {
            return;
        }
        // Set before collecting, so later start calls return at once; turning enabled off
        // afterwards does not undo a collection.
        started = true;
        DeviceInfoCollector.collect(SecureApplication.getAppContext());
    }
}
