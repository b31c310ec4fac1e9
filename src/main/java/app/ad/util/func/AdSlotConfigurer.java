package app.ad.util.func;

import androidx.annotation.Nullable;

import app.util.callback.ClickListener;

/**
 * Null-safe calls of an optional configurer.
 */
public class AdSlotConfigurer {

    public static <T> void apply(@Nullable ClickListener<T> configurer, T target) {
        if (configurer != null) {
            configurer.onClick(target);
        }
    }
}
