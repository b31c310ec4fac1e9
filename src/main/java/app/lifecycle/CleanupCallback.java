package app.lifecycle;

/**
 * Runs when the owner it was registered with is destroyed.
 */
public interface CleanupCallback {
    void onCleanup();
}
