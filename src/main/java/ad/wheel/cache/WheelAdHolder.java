package ad.wheel.cache;

import android.content.Context;

import app.ad.pool.AdMarker;
import dalnetro.sdk.internal.game.core.fragment.AdViewBase;

/**
 * Passes a null context up. The protected constructor limits creation to subclasses and this
 * package.
 */
public class WheelAdHolder extends AdViewBase implements AdMarker {
    private Context context;

    protected WheelAdHolder() {
        super(null);
    }

    /** The holder's context, read by the bridge's lifecycle observer. */
    public static Context getContext(WheelAdHolder holder) {
        return holder.context;
    }
}
