/*
 * A state machine that keeps one object for each state class, created by reflection on first entry
 * and reused after that. Entering a state records the target class, stops the current state and
 * then starts the new one with an optional value. The initializer sees each state once, before its
 * first start. States reach their holder through a package-level field set at creation, so they
 * can switch to other states.
 */
package app.core.util;

import androidx.annotation.Nullable;

import app.util.callback.ClickListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one current state out of a set of state classes; each state is made once, handed to the
 * initializer, and entered with an optional value.
 */
public class StateHolder<S extends StateHolder.StateBase> {

    public abstract static class StateBase {
        /**
         * Set only by the holder that creates the state. Methods here that use it fail on a state
         * built any other way.
         */
        StateHolder holder;

        protected void onStart(@Nullable Object obj) {
            onEnter(obj);
        }

        protected void onStop() {
            onLeave();
        }

        public void onEnter(@Nullable Object data) {
        }

        public void onLeave() {
        }

        public <T extends StateBase> T switchTo(Class<T> cls) {
            return enter(cls);
        }

        /** While a state is left: the class of the state that comes next. */
        public Class<?> getNextState() {
            return holder.next;
        }

        /** True while this is the holder's current state. */
        public boolean isActive() {
            // Stays true during this state's onLeave, because current changes only after onStop
            // returns.
            return null != holder && holder.current == this;
        }

        @SuppressWarnings("unchecked")
        public <T extends StateBase> T enter(Class<T> cls) {
            return (T) holder.enterWith(cls, null);
        }

        @SuppressWarnings("unchecked")
        public <T extends StateBase> T enterWith(Class<T> cls, @Nullable Object obj) {
            return (T) holder.enterWith(cls, obj);
        }
    }

    private final ClickListener<S> initializer;
    private final Map<Class<?>, S> states = new HashMap<>();
    private S current;
    private Class<?> next;

    public StateHolder(@Nullable ClickListener<S> initializer) {
        this.initializer = initializer;
    }

    public <T extends S> T begin(Class<T> cls) {
        return enterWith(cls, null);
    }

    public S current() {
        return current;
    }

    public <T extends S> T setState(Class<T> cls) {
        return begin(cls);
    }

    public S getState() {
        return current;
    }

    @SuppressWarnings("unchecked")
    public <T extends S> T enterWith(Class<T> cls, @Nullable Object obj) {
        S state = states.get(cls);
        if (null == state) {
            try {
                // Each state class needs a no-argument constructor; it may be private, since
                // access checks are turned off. Any failure comes out as IllegalStateException.
                java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
                c.setAccessible(true);
                state = c.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            state.holder = this;
            // Runs once for each class, before the state is cached and before its first onStart.
            if (null != initializer) initializer.onClick(state);
            states.put(cls, state);
        }
        // Set before the old state stops, so getNextState inside onLeave already names the target.
        next = cls;
        // Entering the current class again stops and restarts the same object.
        if (null != current) current.onStop();
        current = state;
        state.onStart(obj);
        return (T) state;
    }
}
