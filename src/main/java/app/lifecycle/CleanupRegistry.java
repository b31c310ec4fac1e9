package app.lifecycle;

/**
 * An owner with a lifetime (a page); callbacks registered here run when it is destroyed.
 */
public interface CleanupRegistry {
    void register(CleanupCallback callback);
}
