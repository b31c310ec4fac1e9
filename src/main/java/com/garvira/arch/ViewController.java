/*
 * Ties a controller object to one fragment's lifecycle. The constructor registers an observer that
 * turns ON_CREATE, ON_RESUME, ON_PAUSE and ON_DESTROY into the overridable hooks onEnter,
 * onResume, onPause and onDestroy, and it ignores ON_START, ON_STOP and ON_ANY. Subclasses reach
 * the fragment, its activity and fragment-scoped view models through the getters, so controllers
 * built on one fragment share its view model instances.
 */
package com.garvira.arch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

/**
 * A part of a page that follows its fragment: entered once it is created, then resumed, paused
 * and destroyed with it. Its view models are the fragment's.
 */
public class ViewController {
    private final Fragment fragment;

    public ViewController(Fragment fragment) {
        this.fragment = fragment;
        // The lifecycle registry brings a new observer up to the current state at once. On a
        // fragment that is already created, onEnter (and onResume if it is resumed) therefore runs
        // inside this constructor, before a subclass constructor body has set its own fields.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_CREATE:
                        onEnter();
                        break;
                    case ON_RESUME:
                        onResume();
                        break;
                    case ON_PAUSE:
                        onPause();
                        break;
                    case ON_DESTROY:
                        onDestroy();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public Fragment getFragment() {
        return fragment;
    }

    public FragmentActivity getActivity() {
        return fragment.getActivity();
    }

    public LifecycleOwner getLifecycleOwner() {
        return fragment;
    }

    /**
     * ViewModelProviders.of(fragment) scopes the model to the fragment, so repeated calls with the
     * same class return the same instance until the fragment is finally destroyed.
     */
    public <T extends ViewModel> T getViewModel(Class<T> cls) {
        return ViewModelProviders.of(fragment).get(cls);
    }

    /**
     * The hooks run on the main thread, where lifecycle events are dispatched. The defaults are
     * empty, so a subclass overrides only the events it needs.
     */
    protected void onEnter() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
    }
}
