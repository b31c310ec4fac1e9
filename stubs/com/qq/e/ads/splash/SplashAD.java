// Stand-in for the GDT ad SDK (com.qq.e): a splash ad that puts a placeholder into the container,
// counts down for three seconds (or until the skip view is tapped) and then reports dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAD {
    private static final long DURATION_MS = 3000;

    private final View skipView;
    private final SplashADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.skipView = skipView;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        main.post(() -> {
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            if (container != null) {
                TextView label = new TextView(container.getContext());
                label.setText("Ad");
                label.setGravity(Gravity.CENTER);
                label.setOnClickListener(v -> listener.onADClicked());
                container.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (skipView != null) skipView.setOnClickListener(v -> dismiss());
            listener.onADPresent();
            listener.onADExposure();
            tick(DURATION_MS);
        });
    }

    private void tick(long left) {
        if (dismissed) return;
        if (left <= 0) {
            dismiss();
            return;
        }
        listener.onADTick(left);
        main.postDelayed(() -> tick(left - 1000), 1000);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }
}
