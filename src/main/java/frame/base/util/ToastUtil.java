/*
 * Shows short toasts on the application context and does nothing when the context is null.
 */
package frame.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the code's many ToastUtil imports point here.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, CharSequence text) {
        if (null != context) Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        // The string is resolved before it is shown, so an unknown id throws
        // Resources.NotFoundException.
        if (null != context) show(context, context.getString(resId));
    }

    /**
     * Behaves the same as show(Context, int).
     */
    public static void showRes(Context context, int resId) {
        show(context, resId);
    }
}
