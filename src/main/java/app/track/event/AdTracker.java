/*
 * Static one-line wrappers that forward each settings-page ad event to the matching statistics
 * upload, passing the ad position or reason unchanged.
 */
package app.track.event;

import com.garvira.statistic.Statistic103;

/**
 * The settings page's ad events, reported as the Mine tab reports them.
 */
public class AdTracker {

    public static void trackCloseRequest() {
        Statistic103.uploadAdToggleCloseClick();
    }

    public static void trackFunctionClosed() {
        Statistic103.uploadAdToggleClosed();
    }

    public static void trackAdShow(int position) {
        Statistic103.uploadAdShow(position);
    }

    public static void trackAdClick(int position) {
        Statistic103.uploadAdClick(position);
    }

    /**
     * The state is sent as a video ad failure with the given reason, whatever the ad type at that
     * position.
     */
    public static void trackAdState(int position, String reason) {
        Statistic103.uploadVideoAdFail(position, reason);
    }

    public static void trackNotificationToggleOff() {
        Statistic103.uploadNotificationToggleOff();
    }
}
