// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the placeholder view of an express ad.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressView extends FrameLayout {
    public NativeExpressView(Context context) {
        super(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
