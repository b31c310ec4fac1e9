/*
 * Contract for renderers that claim loaded ads via canHandle, then bind, show, release and destroy
 * them.
 */
package ad.render.strategy;

import app.ads.pool.LuckyWheelDialogAd;
import app.ad.request.LoadedAd;

public interface RenderStrategy {
    void bind(LoadedAd ad, LuckyWheelDialogAd dialogAd);

    boolean canHandle(LoadedAd ad);

    void onDestroy();

    /** Shows the bound ad again. */
    void show();

    void release();
}
