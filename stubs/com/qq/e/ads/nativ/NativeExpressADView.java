// Stand-in for the GDT ad SDK (com.qq.e): an express ad view holding a placeholder.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {
    private final TextView label;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label);
        setAdSize(size);
        setOnClickListener(v -> {
            if (this.listener != null) this.listener.onADClicked(this);
        });
    }

    public void setAdSize(ADSize size) {
        label.setLayoutParams(new LayoutParams(size.width, size.height));
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRenderSuccess(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onADExposure(this);
    }

    public void destroy() {
        listener = null;
    }
}
