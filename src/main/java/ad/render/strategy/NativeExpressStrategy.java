/*
 * Renders ads whose payload is a NativeExpressADView: createView sizes it to full parent width
 * with wrapped height, renders it and returns it for BaseStrategy.bind to place, keeping it so
 * onDestroy can destroy it.
 */
package ad.render.strategy;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.ads.pool.LuckyWheelDialogAd;
import app.ad.request.LoadedAd;
import lib.base.util.ViewUtils;

public class NativeExpressStrategy extends BaseStrategy {
    NativeExpressADView expressView;
    public NativeExpressStrategy(ViewGroup container) {
        super(container);
    }

    @Override
    public boolean canHandle(LoadedAd ad) {
        return ad.adObject instanceof NativeExpressADView;
    }

    @Override
    public View createView(LoadedAd ad, LuckyWheelDialogAd dialogAd) {
        // Overwritten on each bind, so onDestroy destroys only the most recently bound view.
        expressView = (NativeExpressADView) ad.adObject;
        expressView.setAdSize(new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expressView.render();
        return expressView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (expressView != null) {
            expressView.destroy();
        }
    }

    @Override
    public void release() {
        // Resets the container through ViewUtils without destroying the express view.
        if (container != null) ViewUtils.reset(container);
    }
}
