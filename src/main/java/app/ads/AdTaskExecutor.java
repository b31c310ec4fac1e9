/*
 * Bridges GroMore work and the host's main thread. execute hops a task onto the main thread, or
 * runs it at once when already there. createView wraps a native ad in a bare clickable frame that
 * forwards taps to the requester.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.ralrobex.ad.commerce.view.ViewAdRequester;

import app.core.task.TaskScheduler;
import app.util.callback.ClickListener;

/**
 * Runs the GroMore tasks on the main thread (its loads need it), and makes the view of a GroMore
 * native ad.
 */
public final class AdTaskExecutor {
    private AdTaskExecutor() {
    }

    public static void execute(ClickListener<Void> task) {
        // The task is called with null, since it takes no value.
        TaskScheduler.runOnMainThread(() -> task.onClick(null));
    }

    /**
     * A frame for the native ad; a tap on it is the ad's click.
     */
    public static View createView(Context context, TTNativeAd ad, ViewAdRequester requester) {
        FrameLayout view = new FrameLayout(context);
        view.setOnClickListener(v -> requester.onAdClicked(ad));
        return view;
    }
}
