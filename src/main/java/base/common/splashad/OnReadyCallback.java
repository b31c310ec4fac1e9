/*
 * SplashLoader.show calls it right after the ad is attached.
 */
package base.common.splashad;

/**
 * Told when the loaded splash ad is in its container.
 */
public interface OnReadyCallback {
    void onReady();
}
