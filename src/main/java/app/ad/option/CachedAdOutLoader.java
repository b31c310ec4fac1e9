/*
 * Out loader whose isAlreadyCached just reports the public cached field, initially false.
 */
package app.ad.option;

import flow.frame.lib.IAdHelper;

public abstract class CachedAdOutLoader implements IAdHelper.ICacheAdOutLoader {
    public boolean cached;

    @Override
    public boolean isAlreadyCached() {
        return cached;
    }
}
