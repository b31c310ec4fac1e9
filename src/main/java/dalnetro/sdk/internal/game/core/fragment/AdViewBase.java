/*
 * A FragmentBridge that adds no behaviour of its own; it only passes the fragment to the base
 * bridge.
 */
package dalnetro.sdk.internal.game.core.fragment;

import androidx.fragment.app.Fragment;

/**
 * A bridge of a screen that shows ads.
 */
public class AdViewBase extends FragmentBridge {
    public AdViewBase(Fragment fragment) {
        super(fragment);
    }
}
