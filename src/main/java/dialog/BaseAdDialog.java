/*
 * Shows a loaded ad in a frame that is the dialog's whole content: fillView puts the ad's view in
 * the frame and sets a dismiss listener that tells the requester the ad closed. A subclass can
 * override createAdView to build a view for ads that are not views themselves.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

/**
 * A dialog that shows one loaded ad; closing the dialog closes the ad for its requester.
 */
public class BaseAdDialog extends Dialog {
    public final FrameLayout container;
    public LoadedAd loadedAd;

    public BaseAdDialog(Context context) {
        super(context);
        container = new FrameLayout(context);
        setContentView(container);
    }

    public void fillView(final AdRequester requester, final LoadedAd ad) {
        loadedAd = ad;
        // Old views are cleared first so a refill shows only the new ad; a null view leaves the
        // frame empty.
        container.removeAllViews();
        View view = createAdView(requester, ad);
        if (view != null) {
            container.addView(view);
        }
        // Each fill replaces the dismiss listener, so only the latest ad's close is reported to
        // its requester.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                requester.onAdClosed(ad.adObject);
            }
        });
    }

    /**
     * The ad's own view, or null when the ad is no view.
     */
    public View createAdView(AdRequester requester, LoadedAd ad) {
        return ad.adObject instanceof View ? (View) ad.adObject : null;
    }
}
