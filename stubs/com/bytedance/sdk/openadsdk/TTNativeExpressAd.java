// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an express ad whose view is a placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

public class TTNativeExpressAd {
    private final NativeExpressView expressView;
    private final AdSlot slot;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExpressAdInteractionListener listener;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        expressView = new NativeExpressView(context);
        expressView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK rotates carousel ads at this interval.
     */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    /**
     * Ignored here; the SDK shows its dislike dialog and reports choices through the callback.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Always reports success here at the slot's accepted size; the SDK renders the template and
     * may call onRenderFail.
     */
    public void render() {
        main.post(() -> {
            if (listener != null) listener.onRenderSuccess(expressView, slot.expressWidth, slot.expressHeight);
        });
    }

    public View getExpressAdView() {
        return expressView;
    }

    /** Shows the placeholder in a dialog; dismissing the dialog reports onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(expressView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> {
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
