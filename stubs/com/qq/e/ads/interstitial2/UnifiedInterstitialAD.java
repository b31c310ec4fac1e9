// Stand-in for the GDT ad SDK (com.qq.e): an interstitial shown as a placeholder dialog.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public class UnifiedInterstitialAD {
    private Dialog dialog;

    public void show(Activity activity) {
        close();
        TextView label = new TextView(activity);
        label.setText("Ad");
        dialog = new Dialog(activity);
        dialog.setContentView(label);
        dialog.show();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void close() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }

    public void destroy() {
        close();
    }
}
