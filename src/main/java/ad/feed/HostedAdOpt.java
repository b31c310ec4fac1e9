/*
 * Base for view providers that defer to a separate ViewAdOpt host passed at construction, and that
 * report self-rendering unless a subclass overrides it.
 */
package ad.feed;

public abstract class HostedAdOpt implements AdViewProvider {
    public ViewAdOpt host;

    public HostedAdOpt(ViewAdOpt hostAd) {
        host = hostAd;
    }

    @Override
    public ViewAdOpt getHost() {
        return host;
    }

    @Override
    public boolean isSelfRendering() {
        return true;
    }
}
