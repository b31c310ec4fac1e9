/*
 * Page component driven by HostActivity: attach stores the host, then HostActivity forwards
 * onCreate, onResume, onPause and onDestroy and sets the resumed flag. View, context and component
 * lookups all go through the host, so attach must have run first. Cleanup callbacks registered
 * through CleanupRegistry run once, in onDestroy.
 */
package framework.kit.component;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.lifecycle.CleanupCallback;
import app.lifecycle.CleanupRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a page inside {@link HostActivity}: it gets the host's lifecycle and reaches the
 * other parts through {@link #getComponent}.
 */
public class BaseActivity implements CleanupRegistry {
    private HostActivity host;
    private final List<CleanupCallback> cleanups = new ArrayList<>();
    /**
     * Package-private so HostActivity can set it just before calling onResume and onPause.
     */
    boolean resumed;

    void attach(HostActivity host) {
        this.host = host;
    }

    public HostActivity getHost() {
        return host;
    }

    public Activity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    public Context getAppContext() {
        return host.getApplicationContext();
    }

    public void setContentView(int layoutId) {
        host.setContentView(layoutId);
    }

    public <T extends View> T findView(int id) {
        return host.findViewById(id);
    }

    public <T> T getComponent(Class<T> type) {
        return host.getComponent(type);
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * A subclass that overrides onDestroy without calling super skips the registered cleanups.
     */
    public void onDestroy() {
        // Callbacks run in registration order; clearing the list afterwards means a second
        // onDestroy runs none of them again.
        for (CleanupCallback callback : cleanups) {
            callback.onCleanup();
        }
        cleanups.clear();
    }

    @Override
    public void register(CleanupCallback callback) {
        cleanups.add(callback);
    }

    /**
     * @return true when the back press was taken here
     */
    public boolean onBackPressed() {
        return false;
    }
}
