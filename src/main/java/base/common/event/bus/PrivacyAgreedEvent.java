package base.common.event.bus;

/**
 * Posted once the user has agreed to the privacy policy and the app goes on to the main page.
 */
public class PrivacyAgreedEvent {
}
