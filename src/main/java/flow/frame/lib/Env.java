/*
 * Host facts read by the helpers. AbHelper sends getChannel as the channel query parameter and
 * leaves it out when null.
 */
package flow.frame.lib;

/** What the ad, AB and statistics helpers need to know of the host (SdkParams gives it). */
public interface Env {
    boolean isPluginIntegration();

    boolean isTestServer();

    String getCID();

    Integer getUserFrom();

    boolean isUpgradeUser();

    int get105StatisticsProductId();

    int getPluginVersionCode();

    String getClientBuychannel();

    String getPluginPackage();

    String getChannel();

    String getDataChannel();

    long getInstallTimestamp();
}
