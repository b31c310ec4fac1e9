/*
 * A process-wide access point that passes through to DalneTroCore for the app context and, through
 * a fresh Environment object, for whether the SDK was set up against a test server. Neither method
 * caches anything, so each call reads the SDK's current state.
 */
package app;

import android.content.Context;

import dalnetro.sdk.DalneTroCore;

/**
 * The rewards SDK's core as the ad ids and pages ask for it: its context and the build
 * environment, both from {@link DalneTroCore}.
 */
public class AppCore {
    private static final AppCore INSTANCE = new AppCore();

    public static AppCore getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return DalneTroCore.getInstance().getContext();
    }

    public Environment getEnvironment() {
        // Environment holds no state, so returning a new one on each call costs nothing and always
        // reflects the SDK's params at the time of the query.
        return new Environment();
    }

    public static class Environment {
        public boolean isTestServer() {
            return DalneTroCore.getInstance().getParams().isTestServer();
        }

        /** This build is a release build, not the maker's inner build. */
        public boolean isInnerBuild() {
            return false;
        }
    }
}
