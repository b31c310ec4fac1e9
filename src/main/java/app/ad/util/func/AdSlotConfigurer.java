/*
 * Helpers for invoking an optional ClickListener. Both overloads do nothing when the listener is
 * null.
 */
package app.ad.util.func;

import app.util.callback.ClickListener;

/**
 * Null-safe calls of optional callbacks: a null listener is skipped.
 */
public final class AdSlotConfigurer {
    private AdSlotConfigurer() {
    }

    public static void dispatch(ClickListener<Void> listener) {
        // The value-less form passes null as the click value.
        dispatch(listener, null);
    }

    public static <T> void dispatch(ClickListener<T> listener, T value) {
        if (listener != null) {
            listener.onClick(value);
        }
    }
}
