/*
 * Exposes the SDK's Env to the host's ad requesters as a single constant.
 */
package app.ads;

import dalnetro.sdk.DalneTroCore;
import flow.frame.lib.Env;

/**
 * The environment the host's own ad requesters load in: the parameters the SDK was set up with.
 */
public final class AdEnvironment {
    /**
     * Read once, on first use of this class, so DalneTroCore must already be able to answer
     * getParams by then.
     */
    public static final Env ENV = DalneTroCore.getInstance().getParams();

    private AdEnvironment() {
    }
}
