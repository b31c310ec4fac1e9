/*
 * A single no-argument hook that a CleanupRegistry runs at the end of its owner's lifetime.
 */
package app.lifecycle;

/**
 * Run once when the owning {@link CleanupRegistry} ends.
 */
public interface CleanupCallback {
    void onCleanup();
}
