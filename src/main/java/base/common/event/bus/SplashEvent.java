package base.common.event.bus;

/**
 * An event for the splash page while it is shown.
 */
public class SplashEvent {
}
