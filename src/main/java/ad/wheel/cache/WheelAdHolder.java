package ad.wheel.cache;

import android.content.Context;

import app.ad.pool.AdMarker;
import app.reward.lucky.sdk.core.view.AdViewBase;

/**
 * Passes a null context up. The protected constructor limits creation to subclasses and this
 * package.
 */
public class WheelAdHolder extends AdViewBase implements AdMarker {
    private Context context;

    protected WheelAdHolder() {
        super(null);
    }
}
