package flow.frame.lib;

/**
 * The environment the ad, statistics and AB libraries read: the rewards SDK's params are one.
 */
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
