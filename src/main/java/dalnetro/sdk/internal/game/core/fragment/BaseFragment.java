/*
 * Sends each fragment lifecycle call on to a list of FragmentBridge objects: a subclass fills the
 * list in registerBridges during onCreate, and every callback first runs the framework's own
 * handling through super, then calls the bridges in list order.
 */
package dalnetro.sdk.internal.game.core.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose behaviour lives in bridges: it hands each lifecycle call on to all of them.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Public and filled by registerBridges; a bridge added after onCreate misses that call but
     * gets the later ones.
     */
    public final List<FragmentBridge> bridges = new ArrayList<>();

    public abstract void registerBridges(List<FragmentBridge> bridges);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bridges are registered before the loop so each of them receives onCreate with the saved
        // state.
        registerBridges(bridges);
        for (FragmentBridge bridge : bridges) {
            bridge.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (FragmentBridge bridge : bridges) {
            bridge.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        // Children attached before onCreate reach an empty list, since bridges are only registered
        // there.
        super.onAttachFragment(childFragment);
        for (FragmentBridge bridge : bridges) {
            bridge.onAttachFragment(childFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (FragmentBridge bridge : bridges) {
            bridge.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (FragmentBridge bridge : bridges) {
            bridge.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (FragmentBridge bridge : bridges) {
            bridge.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // As in every callback here, super runs first, so bridges always act after the fragment's
        // own handling, on teardown as well.
        super.onDestroyView();
        for (FragmentBridge bridge : bridges) {
            bridge.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (FragmentBridge bridge : bridges) {
            bridge.onDestroy();
        }
    }
}
