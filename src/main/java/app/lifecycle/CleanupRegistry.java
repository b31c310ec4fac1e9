/*
 * Lets code hand over a CleanupCallback so that its work ends together with the registry's owner.
 */
package app.lifecycle;

/**
 * Something with a lifetime (a page, a task host) that runs the registered callbacks when it ends.
 */
public interface CleanupRegistry {
    void register(CleanupCallback callback);
}
