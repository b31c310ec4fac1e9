/*
 * Provides the shared rendering flow for ad strategies: bind asks the subclass's createView for a
 * view and, when it is non-null, makes it the container's only child. The constructor also makes
 * any tap on the container show the wheel dialog loader's current ad.
 */
package ad.render.strategy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.pool.LuckyWheelDialogAd;
import app.luckywheel.ad.redpacket.WheelAdDialogLoader;
import app.ad.request.LoadedAd;

public abstract class BaseStrategy implements RenderStrategy {
    Context context;
    ViewGroup container;

    public BaseStrategy(ViewGroup container) {
        this.context = container.getContext();
        this.container = container;
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WheelAdDialogLoader.getInstance(context).showCurrentAd();
            }
        });
    }

    /**
     * A null view from createView leaves the container's previous children untouched.
     */
    public void bind(LoadedAd ad, LuckyWheelDialogAd dialogAd) {
        View view = createView(ad, dialogAd);
        if (view != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }

    public abstract View createView(LoadedAd ad, LuckyWheelDialogAd dialogAd);

    @Override
    public void onDestroy() {
    }

    @Override
    public void show() {
        // Only changes visibility; it does not bind the ad again.
        container.setVisibility(View.VISIBLE);
    }
}
