// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): an interstitial shown as a placeholder dialog.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSlot;

public class TTInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    /**
     * Always succeeds here with no request; the SDK fetches an ad and can report
     * onInterstitialLoadFail.
     */
    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        main.post(callback::onInterstitialLoad);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Shows "Ad" in a dialog: a tap reports a click, dismissing reports closed. */
    public void showAd(Activity activity) {
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setOnClickListener(v -> {
            if (listener != null) listener.onInterstitialAdClick();
        });
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(label);
        dialog.setOnShowListener(d -> {
            if (listener != null) listener.onInterstitialShow();
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onInterstitialClosed();
        });
        dialog.show();
    }
}
