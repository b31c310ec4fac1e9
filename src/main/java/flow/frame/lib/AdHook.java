/*
 * Process-wide, replaceable hook that starts as the accept-all EMPTY, so callers never need a null
 * check.
 */
package flow.frame.lib;

/**
 * The hook in use; with none installed it accepts every option.
 */
public class AdHook {
    public static IAdHook hook = IAdHook.EMPTY;

    public static IAdHook getInstance() {
        return hook;
    }
}
