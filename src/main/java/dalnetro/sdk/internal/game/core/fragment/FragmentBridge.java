/*
 * Base for the parts a BaseFragment notifies: every lifecycle method is empty, so a subclass
 * overrides only those it needs and reaches its host through getFragment.
 */
package dalnetro.sdk.internal.game.core.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * One part of a {@link BaseFragment}'s screen: it gets the fragment's lifecycle calls.
 */
public class FragmentBridge {
    /**
     * The host fragment, fixed at construction and held for the bridge's whole life.
     */
    private final Fragment fragment;

    public FragmentBridge(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    public void onAttachFragment(Fragment childFragment) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }
}
