package rewards.core;

import java.io.IOException;

import app.net.action.DalneTroAction;
import kit.common.util.DomainResolver;
import okhttp3.HttpUrl;
import stubs.server.RewardsServer;

/**
 * One rewards server on loopback for the whole test run. The SDK's actions resolve their base URL
 * once, from the cfg_commerce_custom_domain setting: this sets it to a free port before the SDK
 * first resolves it, or, when an earlier test's app has resolved it already, listens where that
 * URL points.
 */
final class LocalRewardsServer {

    private static RewardsServer server;

    private LocalRewardsServer() {
    }

    static synchronized RewardsServer get() throws IOException {
        if (server == null) {
            server = RewardsServer.start(0);
            System.setProperty(DomainResolver.KEY, "http://127.0.0.1:" + server.port() + "/");
            int resolved = HttpUrl.parse(DalneTroAction.baseUrl).port();
            if (resolved != server.port()) {
                server.stop();
                server = RewardsServer.start(resolved);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        server.setHealthy(true);
        return server;
    }
}
