/*
 * SplashLoader.show calls it just before attaching the ad to its container.
 */
package base.common.splashad;

/**
 * Told when the splash ad has loaded.
 */
public interface OnLoadedCallback {
    void onLoaded();
}
