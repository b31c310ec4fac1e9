package rewards.core;

import java.io.IOException;

import kit.common.util.DomainResolver;
import stubs.server.RewardsServer;

/**
 * One rewards server on loopback for the whole test run: the SDK's actions resolve their base URL
 * once, from the cfg_commerce_custom_domain setting that this sets before the app starts.
 */
final class LocalRewardsServer {

    private static RewardsServer server;

    private LocalRewardsServer() {
    }

    static synchronized RewardsServer get() throws IOException {
        if (server == null) {
            server = RewardsServer.start(0);
            System.setProperty(DomainResolver.KEY, "http://127.0.0.1:" + server.port() + "/");
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        server.setHealthy(true);
        return server;
    }
}
