/*
 * Static on-off switch for the commerce ad classes' logging, on by default.
 */
package flow.frame.util;

/**
 * The log switch of the commerce ad classes.
 */
public class FlowLog {
    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }
}
