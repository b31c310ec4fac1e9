/*
 * Callback that the permission guide presenter runs when it sees the accessibility service turned
 * on.
 */
package core.guide;

/**
 * Told when the permission guide is done.
 */
public interface GuideFinishListener {
    void onFinish();
}
