package flow.frame.lib;

/**
 * The environment a loader is made for; the rewards SDK's params are one.
 */
public interface Env {
}
