/*
 * Callback that HostActivity asks on a back press, before its components.
 */
package framework.kit.component;

public interface BackPressInterceptor {
    /**
     * @return true when the back press was taken
     */
    boolean onBackPressed();
}
