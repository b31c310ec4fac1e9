/*
 * Starts one rewards server per process and sends the SDK's requests to it, by setting both the
 * domain property and the base URLs that were already resolved. The server is only built the first
 * time, but every call to get marks it healthy again. checkHealthAgain drops the time-sync holder
 * and calls prepare, so the current application runs its health check against this server.
 */
package rewards.core;

import java.io.IOException;
import java.lang.reflect.Field;

import app.net.action.DalneTroAction;
import app.net.action.HealthAction;
import dalnetro.sdk.DalneTroCore;
import dalnetro.sdk.helper.time.ServerTimeSync;
import kit.common.util.DomainResolver;
import stubs.server.RewardsServer;

/**
 * One rewards server on loopback for the test process (each test class has its own). The SDK's
 * actions resolve their base URL once, from the cfg_commerce_custom_domain setting: this sets it
 * to a free port, and points the URLs that an earlier test's app has resolved already at that port too.
 */
public final class LocalRewardsServer {

    /**
     * Shared by every test in the process, and guarded by the synchronized get.
     */
    private static RewardsServer server;

    private LocalRewardsServer() {
    }

    public static synchronized RewardsServer get() throws IOException {
        if (server == null) {
            // It is started with port 0, and port() then gives the port it actually took, which
            // goes into the URL.
            server = RewardsServer.start(0);
            String url = "http://127.0.0.1:" + server.port() + "/";
            System.setProperty(DomainResolver.KEY, url);
            // An earlier test's app may have resolved the base URLs already: they point here too.
            DalneTroAction.baseUrl = url;
            HealthAction.baseUrl = url;
            // No single test owns the server, so it is stopped when the JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        // Runs on every call, so a test that marked the server unhealthy does not leave it that
        // way for the next test.
        server.setHealthy(true);
        return server;
    }

    /**
     * The health check's holder is made once per process: this test's app checks the server again,
     * as its start does.
     */
    public static void checkHealthAgain() throws ReflectiveOperationException {
        Field sync = ServerTimeSync.class.getDeclaredField("instance");
        sync.setAccessible(true);
        sync.set(null, null);
        // With the holder cleared, prepare builds a new one and checks the server's health again.
        DalneTroCore.getInstance().prepare();
    }
}
